package co.evrato.fancompanion.ui.navigation.discover.featured

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import co.evrato.fancompanion.databinding.DiscoverFeaturedCellBinding
import co.evrato.fancompanion.util.LabelsHelper

/**
 * One page of the featured carousel: the element's title and type label over the carousel's
 * background image, which DiscoverFragment loads. A tap reports the page's position.
 */
class DiscoverFeaturedElementPageFragment : Fragment() {

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    // Not kept across recreation; a restored page then ignores taps.
    private var listener: ItemClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DiscoverFeaturedCellBinding.inflate(inflater, container, false)
        val args = requireArguments()
        binding.cellText.text = args.getString(TITLE_KEY)
        LabelsHelper.setElementLabel(args.getString(CONTENT_TYPE_KEY).orEmpty(), binding.cellTypeLabel)
        binding.root.setOnClickListener { listener?.onItemClick(args.getInt(POSITION_KEY)) }
        return binding.root
    }

    companion object {
        private const val TITLE_KEY = "title"
        private const val CONTENT_TYPE_KEY = "content_type"
        private const val POSITION_KEY = "position"

        fun newInstance(title: String, contentType: String, position: Int, listener: ItemClickListener): Fragment =
            DiscoverFeaturedElementPageFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE_KEY, title)
                    putString(CONTENT_TYPE_KEY, contentType)
                    putInt(POSITION_KEY, position)
                }
                this.listener = listener
            }
    }
}
