/*
 * Sorts feed elements and events by their content type or custom field values, and reads typed
 * values out of their JSON custom fields. The outer static predicates first test an element's
 * runtime class (Data, RegularPoll, FlexiPoll, Prediction, BasePoll), then compare its content
 * type string with a ContentType constant. The event checks instead compare the event_type custom
 * field with an EventType constant. The nested Parser sends almost every lookup through
 * getCustomField or getQuestionField, which return a trimmed string, or "" when the field is
 * absent, so callers get "" rather than null. No state is kept: every method is static and works
 * only on its arguments.
 */
package co.evrato.fancompanion.lvis;

import android.text.TextUtils;

import co.evrato.mercury.tools.DigitTools;
import co.evrato.mercury.tools.UrlTools;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import uk.co.evrato.lvis.model.Event;
import uk.co.evrato.lvis.model.elements.Data;
import uk.co.evrato.lvis.model.elements.FlexiPoll;
import uk.co.evrato.lvis.model.elements.Prediction;
import uk.co.evrato.lvis.model.elements.RegularPoll;
import uk.co.evrato.lvis.model.elements.base.BasePoll;
import uk.co.evrato.lvis.model.elements.base.Element;
import uk.co.evrato.lvis.model.elements.base.Frame;

/**
 * Holds only static helpers and constant holders, so nothing here needs an instance.
 */
@kotlin.Deprecated(message = "Removed when Event and Elements are fully migrate to Repository module")
public class LViSBridge {

  /**
   * Values of an event's event_type custom field, compared by isLiveEvent, isVoteEvent,
   * isLatestEvent and isLatest24PlusEvent. The class is inner (non-static), but its constants are
   * still reached statically, as EventType.LIVE.
   */
  public class EventType {
    public static final String LIVE = "live";
    public static final String LATEST = "latest";
    public static final String LATEST_24_PLUS = "latest_24_plus";
    public static final String VOTE = "vote";
  }

  /**
   * Content type strings carried by elements. Each predicate below pairs one of these with an
   * element class, so a string matches only for the class it is checked against. VOTE shares the
   * value vote with EventType.VOTE, but it is matched against an element's content type, not an
   * event's event_type.
   */
  public class ContentType {
    public static final String ARTICLE = "article";
    public static final String SWIPER = "swiper";
    public static final String WEB_VIEW = "web_view";
    public static final String PROMO = "promo";
    public static final String SWINGOMETER = "swingometer";
    public static final String MPU = "mpu";
    public static final String SHOW_TWEET = "stweet";
    public static final String PUSH_NOTIFICATIONS = "push-notifications";
    public static final String VIDEO = "video";
    public static final String PREDICTION_CUSTOM = "prediction-custom";
    public static final String PREDICTION = "prediction";
    public static final String SIXTH_SENSE_AUDITIONS = "sixth-sense-auditions";
    public static final String PODCAST = "podcast";
    public static final String VOTE = "vote";
    public static final String COMPOSITE_VOTE = "composite-vote";
    public static final String AD_SCROLLER = "ad_scroller";
    public static final String EMOTE_A_LONG = "emote_a_long";
    public static final String RANKING_POLL = "ranking-poll";
    public static final String GALLERY = "image_gallery";
    public static final String PROMO_TILE = "promo_tile";
    public static final String PLAYER_LAYER = "player_layer";
    public static final String SIXTH_SENSE_SEMI = "sixth-sense-semi";
    public static final String MULTI_QUIZ = "multiquiz";
    public static final String INSTAGRAM = "instagram";
    public static final String LIVE_PLAY_RESULTS = "live_play_results";
    public static final String PERSONALITY_QUIZ = "personalityquiz";
    public static final String QUIZ = "quiz";
    public static final String SSTO = "ssto";
    public static final String POLL = "poll";
    public static final String PROMOTED_CONTENT_RAIL = "promoted_content_rail";
    public static final String RECOMMENDED_CONTENT_RAIL = "recommended_content_rail";
    public static final String PROMOTE_BUZZER = "buzzer_promote";
    public static final String VOTE_TRIGGER = "vote_trigger";
  }

  public class CellType {
    public static final String HERO = "hero";
  }

  /**
   * True only for a RegularPoll whose content type is swingometer. equals is called on the content
   * type itself, so this expects RegularPoll content types to be set.
   */
  public static boolean isSwingometerElement(Element element) {
    return (element instanceof RegularPoll &&
        ((RegularPoll) element).getContentType().equals(ContentType.SWINGOMETER));
  }

  /**
   * Accepts Data elements of either rail type and hands the string test to isRecommendedRailData.
   * To test for one rail type alone, use isRecommendedContentRail or isPromotedContentRail.
   */
  public static boolean isRecommendedOrPromotedRailElement(Element element) {
    return element instanceof Data && (isRecommendedRailData((Data) element));
  }

  /**
   * Matches both the recommended and the promoted rail values, not only the recommended one.
   */
  private static boolean isRecommendedRailData(Data data) {
    String type = data.getContentType();
    return type.equals(ContentType.RECOMMENDED_CONTENT_RAIL) ||
        type.equals(ContentType.PROMOTED_CONTENT_RAIL);
  }

  /**
   * Narrower than isRecommendedOrPromotedRailElement: only the recommended rail value passes.
   */
  public static boolean isRecommendedContentRail(Element element) {
    if (element instanceof Data)
      return ((Data) element).getContentType().equals(ContentType.RECOMMENDED_CONTENT_RAIL);

    return false;
  }

  public static boolean isPromotedContentRail(Element element) {
    if (element instanceof Data)
      return ((Data) element).getContentType().equals(ContentType.PROMOTED_CONTENT_RAIL);

    return false;
  }

  /**
   * @param element element to check
   * @return true if the element is a poll or live play results
   */
  public static boolean isInteractiveElement(Element element) {
    // Any BasePoll counts, whatever its content type. The only Data that counts is one whose
    // content type is live_play_results.
    return element instanceof BasePoll || isLivePlayResults(element);
  }

  public static boolean isVoteElement(Element element) {
    // Compares from the constant side, so a FlexiPoll with a null content type just yields false
    // here. The RegularPoll checks call equals on the content type instead.
    return (element instanceof FlexiPoll &&
        ContentType.VOTE.equals(((FlexiPoll) element).getContentType()));
  }

  public static boolean isCompositeVoteElement(Element element) {
    // Each of the two FlexiPoll checks needs an exact and different string, so no element passes
    // both.
    return (element instanceof FlexiPoll &&
        ContentType.COMPOSITE_VOTE.equals(((FlexiPoll) element).getContentType()));
  }

  public static boolean isPollElement(Element element) {
    return (element instanceof RegularPoll &&
        ((RegularPoll) element).getContentType().equals(ContentType.POLL));
  }

  public static boolean isQuizElement(Element element) {
    return (element instanceof RegularPoll &&
        ((RegularPoll) element).getContentType().equals(ContentType.QUIZ));
  }

  /**
   * Matches the multiquiz value only. A plain quiz element fails this and passes isQuizElement
   * instead.
   */
  public static boolean isMultiQuestionQuiz(Element element) {
    return (element instanceof RegularPoll &&
        ((RegularPoll) element).getContentType().equals(ContentType.MULTI_QUIZ));
  }

  public static boolean isPersonalityQuizElement(Element element) {
    return (element instanceof RegularPoll &&
        ContentType.PERSONALITY_QUIZ.equals(((RegularPoll) element).getContentType()));
  }

  public static boolean isEmoteAlongElement(Element element) {
    return (element instanceof RegularPoll &&
        ((RegularPoll) element).getContentType().equals(ContentType.EMOTE_A_LONG));
  }

  public static boolean isRankingPollElement(Element element) {
    return (element instanceof RegularPoll &&
        ((RegularPoll) element).getContentType().equals(ContentType.RANKING_POLL));
  }

  /**
   * Non-Data elements are rejected early. The constant-side compare then returns false for a
   * missing content type.
   */
  public static boolean isPlayerLayerElement(Element element) {
    if (!(element instanceof Data)) return false;

    return ContentType.PLAYER_LAYER.equals(((Data) element).getContentType());
  }

  public static boolean isShowTweetElement(Element element) {
    return (element instanceof Data &&
        ContentType.SHOW_TWEET.equals(((Data) element).getContentType()));
  }

  public static boolean isPushNotificationElement(Element element) {
    return (element instanceof Data &&
        ContentType.PUSH_NOTIFICATIONS.equals(((Data) element).getContentType()));
  }

  public static boolean isVideoElement(Element element) {
    return (element instanceof Data &&
        ContentType.VIDEO.equals(((Data) element).getContentType()));
  }

  public static boolean isPodcastElement(Element element) {
    if (!(element instanceof Data)) return false;

    return ContentType.PODCAST.equals(((Data) element).getContentType());
  }

  public static boolean isMPUElement(Element element) {
    return element instanceof Data && ContentType.MPU.equals(((Data) element).getContentType());
  }

  /**
   * GALLERY holds the value image_gallery, so a content type of just gallery does not match.
   */
  public static boolean isGalleryElement(Element element) {
    return (element instanceof Data &&
        ((Data) element).getContentType().equals(ContentType.GALLERY));
  }

  /**
   * Any Prediction counts regardless of content type, so sixth-sense-auditions predictions also
   * pass. isSixthSenseAuditionsElement is the narrower test.
   */
  public static boolean isPredictionElement(Element element) {
    return element instanceof Prediction;
  }

  /**
   * Sixth-sense semi is checked on RegularPoll, whereas sixth-sense auditions, next, is checked on
   * Prediction.
   */
  public static boolean isSixthSenseSemiElement(Element element) {
    return (element instanceof RegularPoll &&
        ((RegularPoll) element).getContentType().equals(ContentType.SIXTH_SENSE_SEMI));
  }

  public static boolean isSixthSenseAuditionsElement(Element element) {
    return (element instanceof Prediction &&
        ((Prediction) element).getContentType().equals(ContentType.SIXTH_SENSE_AUDITIONS));
  }

  public static boolean isPromoElement(Element element) {
    return element instanceof Data && ContentType.PROMO.equals(((Data) element).getContentType());
  }

  public static boolean isPromoTileElement(Element element) {
    return element instanceof Data && ContentType.PROMO_TILE.equals(((Data) element).getContentType());
  }

  /**
   * Swiper is a RegularPoll content type here, not a Data one.
   */
  public static boolean isSwiperElement(Element element) {
    return element instanceof RegularPoll && ((RegularPoll) element).getContentType().equals(ContentType.SWIPER);
  }

  public static boolean isInstagramElement(Element element) {
    return element instanceof Data && ContentType.INSTAGRAM.equals(((Data) element).getContentType());
  }

  /**
   * Matches the web_view content type.
   */
  public static boolean isGTLElement(Element element) {
    return element instanceof Data && ContentType.WEB_VIEW.equals(((Data) element).getContentType());
  }

  public static boolean isAdScrollerElement(Element element) {
    return element instanceof Data && ContentType.AD_SCROLLER.equals(((Data) element).getContentType());
  }

  public static boolean isPromoteBuzzerElement(Element element) {
    return element instanceof Data && ContentType.PROMOTE_BUZZER.equals(((Data) element).getContentType());
  }

  public static boolean isVoteTriggerElement(Element element) {
    return element instanceof Data && ContentType.VOTE_TRIGGER.equals(((Data) element).getContentType());
  }

  /**
   * Takes a Data directly, so callers must already have cast. Reads the is_profile custom field as
   * a JSON boolean. A missing custom fields object or a missing key gives false.
   */
  public static boolean isProfileElement(Data element) {
    if (element.getCustomFields() != null && element.getCustomFields().has("is_profile")) {
      return element.getCustomFields().get("is_profile").getAsBoolean();
    }
    return false;
  }

  /**
   * isInteractiveElement uses this so that this one Data type counts as interactive beside polls.
   */
  public static boolean isLivePlayResults(Element element) {
    return (element instanceof Data &&
        ((Data) element).getContentType().equals(ContentType.LIVE_PLAY_RESULTS));
  }

  public static boolean isSSTOElement(Element element) {
    return (element instanceof Data &&
        ((Data) element).getContentType().equals(ContentType.SSTO));
  }

  /**
   * Builds on isSSTOElement, so the cast below is known to succeed. The element is then a promo
   * only when its type custom field is exactly promo. An absent type field gives false.
   */
  public static boolean isSSTOPromoElement(Element element) {
    if (isSSTOElement(element)) {
      Data data = (Data) element;
      return data.getCustomFields().has("type") && data.getCustomFields().get("type").getAsString().equals("promo");
    }
    return false;
  }

  public static boolean isArticleElement(Element element) {
    return (element instanceof Data &&
        ((Data) element).getContentType().equals(ContentType.ARTICLE));
  }

  /**
   * Needs custom fields, an event_type key and an exact, case-sensitive match with EventType.LIVE.
   * The three event checks that follow differ only in the constant.
   */
  public static boolean isLiveEvent(Event event) {
    return event.getCustomFields() != null &&
        event.getCustomFields().has("event_type") &&
        event.getCustomFields().get("event_type").getAsString().equals(EventType.LIVE);
  }

  public static boolean isVoteEvent(Event event) {
    return event.getCustomFields() != null &&
        event.getCustomFields().has("event_type") &&
        event.getCustomFields().get("event_type").getAsString().equals(EventType.VOTE);
  }

  public static boolean isLatestEvent(Event event) {
    return event.getCustomFields() != null &&
        event.getCustomFields().has("event_type") &&
        event.getCustomFields().get("event_type").getAsString().equals(EventType.LATEST);
  }

  public static boolean isLatest24PlusEvent(Event event) {
    return event.getCustomFields() != null &&
        event.getCustomFields().has("event_type") &&
        event.getCustomFields().get("event_type").getAsString().equals(EventType.LATEST_24_PLUS);
  }

  /**
   * Any Frame yields its own content type. Anything else, null included, yields the string "false"
   * (Boolean.FALSE.toString()) rather than null, so callers can compare the result with equals
   * without a null check.
   */
  public static String getContentType(Element element) {
    if (element instanceof Frame) {
      return ((Frame) element).getContentType();
    }

    return Boolean.FALSE.toString();
  }

  /**
   * Collects topic names from keys of the form topic_<name> whose value reads as true. For
   * example, custom fields {topic_news: true, topic_sport: false, title: ...} give [news]. Order
   * follows the JsonObject's key order, and a null custom fields object gives an empty list.
   */
  public static List<String> getEventTopics(Event event) {
    List<String> out = new ArrayList<>();

    JsonObject customFields = event.getCustomFields();
    if (customFields != null) {
      for (String key : customFields.keySet()) {
        // replace strips every occurrence of topic_, not only the prefix, so a key topic_topic_x
        // yields x.
        if (key.startsWith("topic_") && customFields.get(key).getAsBoolean())
          out.add(key.replace("topic_", ""));
      }
    }
    return out;
  }

  /**
   * Typed readers over an element's custom fields and poll question. Most return "" for absent
   * fields through getCustomField, and the boolean readers return true only for the exact text
   * true.
   */
  public static class Parser {

    /**
     * Scans the tags array, where each entry is an object with a tag string, and stops at the
     * first tag equal to first-look. A null element or no tags key gives false. A non-null element
     * must be a Frame for the cast.
     */
    public static boolean hasFirstLookDiscoverTag(Element element) {
      if (element != null) {
        Frame frame = (Frame) element;
        if (frame.getCustomFields().has("tags")) {
          for (JsonElement tag : frame.getCustomFields().get("tags").getAsJsonArray()) {
            if (tag.getAsJsonObject().get("tag").getAsString().contentEquals("first-look"))
              return true;
          }
        }
      }
      return false;
    }

    /**
     * Takes the last slash-separated segment of tweet_id, removes every L or l, drops anything
     * from the first question mark on, and parses the rest as a long. For example, a/b/12345?s=20
     * gives the segment 12345?s=20, then 12345. A bare id such as 12345L gives 12345. Any
     * exception along the way is caught and gives 1, for instance a missing field, a non-Data
     * element or a non-numeric id.
     */
    public static long getTwitterId(Element element) {
      try {
        Data frame = (Data) element;
        String url = frame.getCustomFields().get("tweet_id").getAsString().trim();
        String[] split = url.split("/");
        String id = split[split.length - 1];
        return Long.valueOf(id.replace("L", "").replace("l", "").split("\\?")[0]);
      } catch (Exception e) {
        return 1;
      }
    }

    /**
     * Same topic_ rule as getEventTopics, applied to a Frame's custom fields. The element must be
     * a Frame or the cast throws.
     */
    public static List<String> getElementTopics(Element element) {
      List<String> out = new ArrayList<>();
      Frame frame = ((Frame) element);
      JsonObject customFields = frame.getCustomFields();
      if (customFields != null) {
        for (String key : customFields.keySet()) {
          if (key.startsWith("topic_") && customFields.get(key).getAsBoolean())
            out.add(key.replace("topic_", ""));
        }
      }
      return out;
    }

    /**
     * Reads reactions_set and returns its last underscore-separated part as an int when
     * DigitTools.isInteger accepts it, so set_3 gives 3. A value with no numeric tail, such as
     * default, gives -1, and so does a missing field, which comes back as "".
     */
    public static int getReactionsSet(Element element) {

      String reactionType = getCustomField(element, "reactions_set");
      if (!TextUtils.isEmpty(reactionType)) {
        String[] reactions = reactionType.split("_");

        // The length check matters: a value made only of underscores, such as ___, splits to an
        // empty array because split drops trailing empty parts.
        if (reactions.length > 0 && DigitTools.isInteger(reactions[reactions.length - 1])) {
          return Integer.valueOf(reactions[reactions.length - 1]);
        }
      }

      return -1;
    }

    /**
     * Returns the raw reactions_set text, such as set_3, whereas getReactionsSet extracts only its
     * number.
     */
    public static String getReactionsSetName(Element element) {
      return getCustomField(element, "reactions_set");
    }

    public static boolean getDataVideo360(Element element) {
      // String.valueOf(Boolean.TRUE) is "true", so only that exact lowercase text sets this,
      // including a JSON true read as a string. True, 1 or a missing field give false.
      return String.valueOf(Boolean.TRUE).equals(getCustomField(element, "360_video"));
    }

    public static boolean getDataAdvertorial(Element element) {
      return String.valueOf(Boolean.TRUE).equals(getCustomField(element, "advertorial"));
    }

    public static String getDataAvailableAt(Element element) {
      return getCustomField(element, "available_at");
    }

    public static String getDataCategory(Element element) {
      return getCustomField(element, "category");
    }

    public static String getSwiperAdTitle(Element element) {
      return getCustomField(element, "advert_title");
    }

    public static String getBannerAdTitle(Element element) {
      return getCustomField(element, "banner_title");
    }

    public static boolean getDataVideoNoads(Element element) {
      return String.valueOf(Boolean.TRUE).equals(getCustomField(element, "noads"));
    }

    /**
     * Reads from the poll question, not from the custom fields. getShortTitle reads the same key
     * from the custom fields.
     */
    public static String getQuestionShortTitle(Element element) {
      return getQuestionField(element, "short_title_text");
    }

    public static String getShortTitle(Element element) {
      return getCustomField(element, "short_title_text");
    }

    public static String getPlayerLayerType(Element element) {
      return getCustomField(element, "player");
    }

    public static String getPlayerLayerContentId(Element element) {
      return getCustomField(element, "content_id");
    }

    public static String getPlayerLayerEventId(Element element) {
      return getCustomField(element, "player_layer_event_id");
    }

    public static String getChromelessUrl(Element element) {
      return getCustomField(element, "chromeless_url");
    }

    public static String getGTLUrl(Element element) {
      return getCustomField(element, "url");
    }

    public static String getDataDeepLink(Element element) {
      return getCustomField(element, "deep_link");
    }

    public static String getDataTitleText(Element element) {
      return getCustomField(element, "title_text");
    }

    public static String getDataTitleImage(Element element) {
      // The image getters pass the raw title_image text through UrlTools.fixUrl. Several getters
      // below read this same title_image key for different element kinds.
      return UrlTools.fixUrl(getCustomField(element, "title_image"));
    }

    public static String getDataWebUrl(Element element) {
      return getCustomField(element, "web_url");
    }

    public static String getDataVideoUrl(Element element) {
      return getCustomField(element, "video_url");
    }

    public static boolean getVideoAutoplay(Element element) {
      return String.valueOf(Boolean.TRUE).equals(getCustomField(element, "autoplay"));
    }

    public static String getVideoWarningTitle(Element element) {
      return getCustomField(element, "guidance_warning");
    }

    public static boolean isUiVoteTrigger(Element element) {
      return String.valueOf(Boolean.TRUE).equals(getCustomField(element, "ui_vote_trigger"));
    }

    public static String getBrightcoveVideoreferenceId(Element element) {
      return getCustomField(element, "video_brightcove_reference_id");
    }

    public static String getBrightcoveVideoId(Element element) {
      return getCustomField(element, "video_brightcove_id");
    }

    /**
     * The MPU, ad scroller, promo tile and SSTO getters all read the shared keys name, url and
     * title_image. Which getter is called only shows the expected element kind.
     */
    public static String getMPUName(Element element) {
      return getCustomField(element, "name");
    }

    public static String getMPUImageUrl(Element element) {
      return UrlTools.fixUrl(getCustomField(element, "title_image"));
    }

    public static String getMPUClickUrl(Element element) {
      return getCustomField(element, "click_url");
    }

    /**
     * A missing or empty click_target falls back to external.
     */
    public static String getMPUClickTarget(Element element) {
      String clickTarget = getCustomField(element, "click_target");
      return TextUtils.isEmpty(clickTarget) ? "external" : clickTarget;
    }

    public static String getMPUTrackingUrl(Element element) {
      return getCustomField(element, "tracking_url");
    }

    public static String getPodcastTitle(Element element) {
      return getCustomField(element, "title");
    }

    public static String getPodcastUrl(Element element) {
      return getCustomField(element, "android_url");
    }

    public static String getPromotedTag(Element element) {
      return getCustomField(element, "promoted_tag");
    }

    public static boolean isSecret(Element element) {
      return String.valueOf(Boolean.TRUE).equals(getCustomField(element, "secret_mode"));
    }

    public static String getAgeGateAdScroller(Element element) {
      return getCustomField(element, "age_gate_ad_scroller");

    }

    public static String getAgeGateMPU(Element element) {
      return getCustomField(element, "age_gate_mpu");
    }

    /**
     * custom_minimum_age comes back as text, such as 18, or as "" when absent. Any number parsing
     * is left to the caller.
     */
    public static String getAgeGateMinimumAge(Element element) {
      return getCustomField(element, "custom_minimum_age");
    }

    public static String getInstagramPermaLink(Element element) {
      return getCustomField(element, "ig_permalink");
    }

    /**
     * Only the exact value above puts the caption on top. A missing field returns "" from
     * getCustomField and so gives false.
     */
    public static boolean isInstagramContentTextOnTop(Element element) {
      String captionPosition = getCustomField(element, "caption_position");
      return captionPosition.equals("above");
    }

    public static String getInstagramData(Element element) {
      return getCustomField(element, "result");
    }

    public static String getAdScrollerName(Element element) {
      return getCustomField(element, "name");
    }

    public static String getAdScrollerUrl(Element element) {
      return getCustomField(element, "url");
    }

    public static String getAdScrollerImageUrl(Element element) {
      return UrlTools.fixUrl(getCustomField(element, "title_image"));
    }

    public static String getPromoTileName(Element element) {
      return getCustomField(element, "name");
    }

    public static String getPromoTileUrl(Element element) {
      // Promo tiles read uri, not the url key that the ad scroller and SSTO getters use.
      return getCustomField(element, "uri");
    }

    public static String getPromoTileImageUrl(Element element) {
      return UrlTools.fixUrl(getCustomField(element, "title_image"));
    }

    public static String getPromoteBuzzerSkinKey(Element element) {
      return getCustomField(element, "key");
    }

    public static String getPromoteBuzzerImage(Element element) {
      return UrlTools.fixUrl(getCustomField(element, "title_image"));
    }

    public static String getPromoteBuzzerTitle(Element element) {
      return getCustomField(element, "buzzer_promote_popup_title");
    }

    public static String getPromoteBuzzerText(Element element) {
      return getCustomField(element, "buzzer_promote_popup_description");
    }

    public static String getPromoteBuzzerConfirmText(Element element) {
      return getCustomField(element, "buzzer_promote_popup_btn_confirm");
    }

    public static String getPromoteBuzzerRejectText(Element element) {
      return getCustomField(element, "buzzer_promote_popup_btn_reject");
    }

    public static String getQuestionImageUrl(Element element) {
      return UrlTools.fixUrl(getQuestionField(element, "url"));
    }

    public static String getQuestionImageText(Element element) {
      return getQuestionField(element, "text");
    }

    public static String getSSTOImageUrl(Element element) {
      return UrlTools.fixUrl(getCustomField(element, "title_image"));
    }

    public static String getSSTOUrl(Element element) {
      return getCustomField(element, "url");
    }

    public static String getSSTOName(Element element) {
      return getCustomField(element, "name");
    }

    /**
     * Same exact-true rule as getDataVideo360.
     */
    public static boolean isPodcastAdBannerEnabled(Element element) {
      return String.valueOf(Boolean.TRUE)
          .equals(getCustomField(element, "ad_banner_enabled"));
    }

    /**
     * Works only on BasePoll elements and reads the question as a JSON object. Other elements, or
     * a question without the field, give "". A present non-empty value is trimmed, and an empty
     * one is returned as is.
     */
    public static String getQuestionField(Element element, String field) {
      if (element instanceof BasePoll) {
        BasePoll poll = (BasePoll) element;
        if (poll.getQuestion().getAsJsonObject().has(field)) {
          String questionText = poll.getQuestion().getAsJsonObject().get(field).getAsString();
          if (!TextUtils.isEmpty(questionText)) questionText = questionText.trim();
          return questionText;
        }
      }
      return "";
    }

    /**
     * Central reader behind most Parser getters. A null element gives "", and any other element
     * must be a Frame for the cast. A present value is read with getAsString, so numbers and
     * booleans come back as text, such as 42 giving "42" and true giving "true". The text is then
     * trimmed, so " x " gives "x".
     */
    public static String getCustomField(Element element, String field) {
      if (element != null) {
        Frame frame = (Frame) element;
        if (frame.getCustomFields().has(field)) {
          String fieldText = frame.getCustomFields().get(field).getAsString();
          if (!TextUtils.isEmpty(fieldText)) fieldText = fieldText.trim();
          return fieldText;
        }
      }
      return "";
    }

    /**
     * Returns the images array when present, otherwise a new empty array, so callers can iterate
     * without a null check. The element must be Data.
     */
    public static JsonArray getDataPics(Element element) {
      Data data = (Data) element;
      if (data.getCustomFields().has("images")) {
        return data.getCustomFields().get("images").getAsJsonArray();
      } else {
        return new JsonArray();
      }
    }

    public static String getFCID(Element element) {
      return getCustomField(element, "itv_ad_fcid");
    }
  }
}
