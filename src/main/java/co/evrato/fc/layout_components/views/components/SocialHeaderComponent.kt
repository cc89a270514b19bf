/*
 * Builds a header row for a Twitter or Instagram element: a circular avatar on the left, a type
 * icon on the right, and the account name and handle stacked between them around a horizontal
 * guideline at half height. The constructor picks typography, avatar source and account text from
 * the global theme by element type, adds and constrains the children once, then fills them in
 * initParameters. setElementData recomputes those fields from the new element and calls
 * initParameters again; the layout is not rebuilt. For Twitter it takes the avatar, handle and
 * name from the tweet's user instead of the theme. Taps go to the optional bridge.
 */
package co.evrato.fc.layout_components.views.components

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import co.evrato.fc.layout_components.UIKitBridge
import co.evrato.fc.layout_components.enums.ElementType
import co.evrato.fc.layout_components.fixUrl
import co.evrato.fc.layout_components.isAvailable
import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.GlobalThemeModel
import co.evrato.fc.layout_components.models.appearance.TypographyModel
import co.evrato.fc.layout_components.tools.DimensionsHelper
import co.evrato.fc.layout_components.tools.DownloadHelper
import co.evrato.fc.layout_components.tools.ThemeGlobalHelper
import com.bumptech.glide.Glide

@SuppressLint("ViewConstructor")
class SocialHeaderComponent(
	context: Context,
	private var dataModel: BaseDataModel,
	private val globalThemeModel: GlobalThemeModel,
	val uiKitBridge: UIKitBridge?
) : ConstraintLayout(context), BaseComponentInterface {

	/**
	 * Drawable resource id for the right-hand icon; 0 means none, so setIcon falls back to the
	 * type's label icon URL. Only setElementData changes it, so it is 0 after construction.
	 */
	private var elementIcon: Int = 0
	/**
	 * Throws ClassCastException if the model passed in is not an ElementDataModel.
	 */
	var elementDataModel: ElementDataModel = dataModel as ElementDataModel
	/**
	 * Any type other than TWITTER gets the Instagram theme values, here and in the four fields
	 * below.
	 */
	private var handleTypography: TypographyModel? = if(elementDataModel.type == ElementType.TWITTER) globalThemeModel.socialHeaderTwitterAccountHandleTypography else globalThemeModel.socialHeaderInstagramAccountHandleTypography
	private var nameTypography: TypographyModel? = if(elementDataModel.type == ElementType.TWITTER) globalThemeModel.socialHeaderTwitterAccountNameTypography else globalThemeModel.socialHeaderInstagramAccountNameTypography
	private var brandIcon: String? = if(elementDataModel.type == ElementType.TWITTER) globalThemeModel.socialHeaderTwitterBrandIcon else globalThemeModel.socialHeaderInstagramBrandIcon
	/**
	 * At construction the handle and name come from the theme; setElementData replaces them for
	 * Twitter with the tweet user's values.
	 */
	private var accountHandle: String =
		if(elementDataModel.type == ElementType.TWITTER) globalThemeModel.twitterAccountHandle else globalThemeModel.instagramAccountHandle
	private var accountName: String =
		if(elementDataModel.type == ElementType.TWITTER) globalThemeModel.twitterAccountName else globalThemeModel.instagramAccountName

	/**
	 * Created once and reused on every data update; initLayout adds them to this layout.
	 */
	private val avatar = ImageView(context)
	private val name = AppCompatTextView(context)
	private val handle = AppCompatTextView(context)
	private val icon = ImageView(context)
	private val guideline = Guideline(context)

	/**
	 * Converted from dp to pixels, so on a density of 2.0 the avatar is 112 px and the icon 96 px
	 * after toInt.
	 */
	private val avatarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56F, resources.displayMetrics)
	private val iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48F, resources.displayMetrics)

	/**
	 * Keeps the view's current typeface when the font is missing or does not resolve. Size is in
	 * sp, and extra line spacing is added only for a positive spacing, converted by
	 * DimensionsHelper with a multiplier of 1.
	 */
	private fun applyTypography(view: TextView, typography: TypographyModel) {
		val typeface = typography.font?.getTypeface(context)
		typeface?.let {
			view.typeface = it
		}

		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, typography.size.toFloat())
		typography.colour?.let { view.setTextColor(it.color) }
		if(typography.spacing > 0) {
			view.setLineSpacing(DimensionsHelper.toDP(resources, typography.spacing).toFloat(), 1F)
		}
	}

	/**
	 * Removes every "_normal" from the URL, so "a/pic_normal.jpg" becomes "a/pic.jpg"; null or
	 * empty input is returned unchanged.
	 */
	private fun handleTwitterIconUrl(url: String?): String? {
		var newUrl = url
		if(!TextUtils.isEmpty(newUrl)) {
			newUrl = newUrl!!.replace("_normal", "")
		}

		return newUrl
	}

	/**
	 * Runs after all property initializers above, so the child views and sizes already exist;
	 * moving it above them would see unset views.
	 */
	init {
		initLayout()
		initParameters()
	}

	/**
	 * Each child needs an id because ConstraintSet addresses views by id, and all must be added
	 * before the set is cloned.
	 */
	private fun initLayout() {
		avatar.id = View.generateViewId()
		addView(avatar, 0, LayoutParams(avatarSize.toInt(), avatarSize.toInt()))

		name.id = View.generateViewId()
		addView(name, 1, LayoutParams(0, LayoutParams.WRAP_CONTENT))

		handle.id = View.generateViewId()
		addView(handle, 2, LayoutParams(0, LayoutParams.WRAP_CONTENT))

		icon.id = View.generateViewId()
		addView(icon, 3, LayoutParams(iconSize.toInt(), iconSize.toInt()))

		guideline.id = View.generateViewId()
		addView(guideline, 4, LayoutParams(LayoutParams.MATCH_PARENT, 0))

		// Orientation is set before cloning so the ConstraintSet treats the guideline as
		// horizontal.
		val lpGuideline = guideline.layoutParams as LayoutParams
		lpGuideline.orientation = LayoutParams.HORIZONTAL


		// The guideline at 0.5 marks the vertical middle; avatar and icon are pinned to top and
		// bottom, which centres them vertically.
		val constraintSet = ConstraintSet()
		constraintSet.clone(this)
		constraintSet.setGuidelinePercent(guideline.id, 0.5f)
		constraintSet.connect(avatar.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
		constraintSet.connect(avatar.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
		constraintSet.connect(avatar.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

		constraintSet.connect(icon.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
		constraintSet.connect(icon.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
		constraintSet.connect(icon.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

		// Name ends on the guideline and handle starts on it, so the two lines meet at the middle.
		// Their width of 0 stretches them between avatar and icon, less 16 dp margins each side.
		constraintSet.connect(name.id, ConstraintSet.BOTTOM, guideline.id, ConstraintSet.TOP)
		constraintSet.connect(name.id, ConstraintSet.START, avatar.id, ConstraintSet.END)
		constraintSet.setMargin(name.id, ConstraintSet.START, DimensionsHelper.toDP(resources, 16))
		constraintSet.connect(name.id, ConstraintSet.END, icon.id, ConstraintSet.START)
		constraintSet.setMargin(name.id, ConstraintSet.END, DimensionsHelper.toDP(resources, 16))

		constraintSet.connect(handle.id, ConstraintSet.TOP, guideline.id, ConstraintSet.BOTTOM)
		constraintSet.connect(handle.id, ConstraintSet.START, avatar.id, ConstraintSet.END)
		constraintSet.setMargin(handle.id, ConstraintSet.START, DimensionsHelper.toDP(resources, 16))
		constraintSet.connect(handle.id, ConstraintSet.END, icon.id, ConstraintSet.START)
		constraintSet.setMargin(handle.id, ConstraintSet.END, DimensionsHelper.toDP(resources, 16))

		constraintSet.applyTo(this)
	}

	private fun initParameters() {
		brandIcon?.let { brandIconUrl ->
			if(brandIconUrl.startsWith("http")) {
				if(context.isAvailable()) {
					Glide.with(context)
						.load(brandIconUrl)
						.circleCrop()
						.error(DownloadHelper.loadBitmapFromAssets(context, brandIconUrl))
						.into(avatar)
				}
			}
			else {
				avatar.setImageBitmap(DownloadHelper.loadBitmapFromAssets(context, brandIconUrl))
			}
		}

		setIcon(elementIcon)

		// "@" is added only if the handle has none anywhere: "user" shows "@user", "@user" is
		// kept, and an empty handle shows "@".
		handle.text = if(accountHandle.contains('@')) accountHandle else "@$accountHandle"
		handleTypography?.let { applyTypography(handle, it) }

		name.text = accountName
		nameTypography?.let { applyTypography(name, it) }

		// Replaced on every call. The Instagram URL only gates the call; the bridge receives the
		// account handle.
		setOnClickListener {
			if(elementDataModel.type == ElementType.TWITTER) {
				elementDataModel.tweet?.let {
					uiKitBridge?.onTwitterOpen(it)
				}
			}
			else {
				elementDataModel.instagramUrl?.let {
					uiKitBridge?.onInstagramAccountOpen(accountHandle)
				}
			}
		}
	}

	private fun setIcon(@DrawableRes icon: Int) {
		if(icon != 0) {
			this.icon.setImageResource(icon)
		}
		else if (context.isAvailable()) {
			// Used when no drawable id is set, loading the type's label icon URL through fixUrl.
			val labelIconByType = ThemeGlobalHelper.getLabelIconByType(elementDataModel.type)
			Glide.with(context)
					.load(labelIconByType.fixUrl())
					.into(this.icon)
		}
	}

	override fun setElementData(elementDataModel: BaseDataModel) {
		dataModel = elementDataModel
		this.elementDataModel = elementDataModel as ElementDataModel
		handleTypography = if(this.elementDataModel.type == ElementType.TWITTER) globalThemeModel.socialHeaderTwitterAccountHandleTypography else globalThemeModel.socialHeaderInstagramAccountHandleTypography
		nameTypography = if(this.elementDataModel.type == ElementType.TWITTER) globalThemeModel.socialHeaderTwitterAccountNameTypography else globalThemeModel.socialHeaderInstagramAccountNameTypography
		brandIcon = if(this.elementDataModel.type == ElementType.TWITTER) handleTwitterIconUrl(this.elementDataModel.tweet?.user?.profileImageUrl) else globalThemeModel.socialHeaderInstagramBrandIcon
		// A missing tweet or user gives an empty handle and name, so the header then shows just
		// "@".
		accountHandle = if(this.elementDataModel.type == ElementType.TWITTER) this.elementDataModel.tweet?.user?.screenName?:"" else globalThemeModel.instagramAccountHandle
		accountName = if(this.elementDataModel.type == ElementType.TWITTER) this.elementDataModel.tweet?.user?.name?:"" else globalThemeModel.instagramAccountName
		// Treated as a drawable resource id; 0 makes setIcon load the label icon URL instead.
		elementIcon = this.elementDataModel.typeLabel
		initParameters()
	}
}
