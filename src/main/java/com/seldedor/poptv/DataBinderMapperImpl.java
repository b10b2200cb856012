/*
 * Chooses, for the Android data binding library, which binding class to build for an inflated
 * layout of this app. A layout resource id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag string then picks the default, large, land or
 * large-land variant of that layout, and the matching binding class is constructed.
 * InnerLayoutIdLookup goes the other way, from a tag string back to the resource id, and
 * InnerBrLookup turns binding variable ids into names. Each table is static and filled once, when
 * its class is first initialised, and no shown code writes to it afterwards.
 */
package com.seldedor.poptv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.databinding.ActivityMainBindingImpl;
import com.seldedor.poptv.databinding.ActivityMainBindingLargeImpl;
import com.seldedor.poptv.databinding.ActivityMobileVerficationBindingImpl;
import com.seldedor.poptv.databinding.ActivityMobileVerficationBindingLargeImpl;
import com.seldedor.poptv.databinding.ActivitySingleFragmentBindingImpl;
import com.seldedor.poptv.databinding.BackTitleBarBindingImpl;
import com.seldedor.poptv.databinding.BackTitleBarBindingLargeImpl;
import com.seldedor.poptv.databinding.BirthSelectionPinVerifyBindingImpl;
import com.seldedor.poptv.databinding.BirthSelectionPinVerifyBindingLargeImpl;
import com.seldedor.poptv.databinding.CampainPromoDetailsBindingImpl;
import com.seldedor.poptv.databinding.CollectionFrameLayoutBindingImpl;
import com.seldedor.poptv.databinding.CollectionFrameLayoutBindingLandImpl;
import com.seldedor.poptv.databinding.DndFragmentPopzBindingImpl;
import com.seldedor.poptv.databinding.DndFragmentPopzBindingLargeImpl;
import com.seldedor.poptv.databinding.FeaturedRowBindingImpl;
import com.seldedor.poptv.databinding.FeaturedRowBindingLargeImpl;
import com.seldedor.poptv.databinding.FragmentCampaignBindingImpl;
import com.seldedor.poptv.databinding.FragmentHomeBindingImpl;
import com.seldedor.poptv.databinding.FragmentNotificationsBindingImpl;
import com.seldedor.poptv.databinding.FragmentNotificationsBindingLargeImpl;
import com.seldedor.poptv.databinding.FragmentSearchBindingImpl;
import com.seldedor.poptv.databinding.FragmentSearchBindingLargeImpl;
import com.seldedor.poptv.databinding.FragmentVideoAdsBindingImpl;
import com.seldedor.poptv.databinding.FragmentVideoAdsBindingLargeImpl;
import com.seldedor.poptv.databinding.KidsFeaturedRowBindingImpl;
import com.seldedor.poptv.databinding.KidsFeaturedRowBindingLargeImpl;
import com.seldedor.poptv.databinding.KidsFragmentSearchBindingImpl;
import com.seldedor.poptv.databinding.KidsVideoDetailsBindingImpl;
import com.seldedor.poptv.databinding.KidsVideoDetailsBindingLargeImpl;
import com.seldedor.poptv.databinding.MoreSigninFragmentBindingImpl;
import com.seldedor.poptv.databinding.MoreUserinfoFragmentBindingImpl;
import com.seldedor.poptv.databinding.MoreUserinfoFragmentBindingLargeImpl;
import com.seldedor.poptv.databinding.NotificationDetailsBindingImpl;
import com.seldedor.poptv.databinding.NotificationDetailsBindingLargeImpl;
import com.seldedor.poptv.databinding.NotificationDetailsBindingLargeLandImpl;
import com.seldedor.poptv.databinding.PocActivityLogincreateBindingImpl;
import com.seldedor.poptv.databinding.PocActivityLogincreateBindingLargeImpl;
import com.seldedor.poptv.databinding.PocUserloginBindingImpl;
import com.seldedor.poptv.databinding.PocUserloginBindingLargeImpl;
import com.seldedor.poptv.databinding.PosterViewBindingImpl;
import com.seldedor.poptv.databinding.PosterViewBindingLargeImpl;
import com.seldedor.poptv.databinding.PremiereShowDetialsBindingImpl;
import com.seldedor.poptv.databinding.PremiereShowDetialsBindingLargeImpl;
import com.seldedor.poptv.databinding.SplashBindingImpl;
import com.seldedor.poptv.databinding.SplashBindingLargeImpl;
import com.seldedor.poptv.databinding.TitleDetailsBindingImpl;
import com.seldedor.poptv.databinding.VideoDetailsBindingImpl;
import com.seldedor.poptv.databinding.VideoDetailsBindingLargeImpl;
import com.seldedor.poptv.databinding.VideoPlayerBindingImpl;
import com.seldedor.poptv.databinding.VideoPlayerBindingLargeImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this app's layouts. collectDependencies reports the library's base adapters mapper as
 * the one other mapper it relies on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers run from 1 to 28, one per layout name, and none is 0. SparseIntArray.get
   * returns 0 for an id it does not hold, and getDataBinder reads 0 as "not one of this mapper's
   * layouts". Adding a layout takes four matching changes: a new unused positive number here, an
   * entry in the static block below, a case in getDataBinder, and its tag strings in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYMOBILEVERFICATION = 2;

  private static final int LAYOUT_ACTIVITYSINGLEFRAGMENT = 3;

  private static final int LAYOUT_BACKTITLEBAR = 4;

  private static final int LAYOUT_BIRTHSELECTIONPINVERIFY = 5;

  private static final int LAYOUT_CAMPAINPROMODETAILS = 6;

  private static final int LAYOUT_COLLECTIONFRAMELAYOUT = 7;

  private static final int LAYOUT_DNDFRAGMENTPOPZ = 8;

  private static final int LAYOUT_FEATUREDROW = 9;

  private static final int LAYOUT_FRAGMENTCAMPAIGN = 10;

  private static final int LAYOUT_FRAGMENTHOME = 11;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONS = 12;

  private static final int LAYOUT_FRAGMENTSEARCH = 13;

  private static final int LAYOUT_FRAGMENTVIDEOADS = 14;

  private static final int LAYOUT_KIDSFEATUREDROW = 15;

  private static final int LAYOUT_KIDSFRAGMENTSEARCH = 16;

  private static final int LAYOUT_KIDSVIDEODETAILS = 17;

  private static final int LAYOUT_MORESIGNINFRAGMENT = 18;

  private static final int LAYOUT_MOREUSERINFOFRAGMENT = 19;

  private static final int LAYOUT_NOTIFICATIONDETAILS = 20;

  private static final int LAYOUT_POCACTIVITYLOGINCREATE = 21;

  private static final int LAYOUT_POCUSERLOGIN = 22;

  private static final int LAYOUT_POSTERVIEW = 23;

  private static final int LAYOUT_PREMIERESHOWDETIALS = 24;

  private static final int LAYOUT_SPLASH = 25;

  private static final int LAYOUT_TITLEDETAILS = 26;

  private static final int LAYOUT_VIDEODETAILS = 27;

  private static final int LAYOUT_VIDEOPLAYER = 28;

  /**
   * Maps an R.layout resource id to one of the local numbers above and is sized for its 28
   * entries. Each layout name appears once, however many screen variants it has, because the
   * variants share one resource id and are only told apart later by the view tag.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Filled once when the class is initialised, before any getDataBinder call can read it. The
    // order of the puts does not matter, since every key is a distinct resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.activity_mobile_verfication, LAYOUT_ACTIVITYMOBILEVERFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.activity_single_fragment, LAYOUT_ACTIVITYSINGLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.back_title_bar, LAYOUT_BACKTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.birth_selection_pin_verify, LAYOUT_BIRTHSELECTIONPINVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.campain_promo_details, LAYOUT_CAMPAINPROMODETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.collection_frame_layout, LAYOUT_COLLECTIONFRAMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.dnd_fragment_popz, LAYOUT_DNDFRAGMENTPOPZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.featured_row, LAYOUT_FEATUREDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.fragment_campaign, LAYOUT_FRAGMENTCAMPAIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.fragment_notifications, LAYOUT_FRAGMENTNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.fragment_video_ads, LAYOUT_FRAGMENTVIDEOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.kids_featured_row, LAYOUT_KIDSFEATUREDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.kids_fragment_search, LAYOUT_KIDSFRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.kids_video_details, LAYOUT_KIDSVIDEODETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.more_signin_fragment, LAYOUT_MORESIGNINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.more_userinfo_fragment, LAYOUT_MOREUSERINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.notification_details, LAYOUT_NOTIFICATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.poc_activity_logincreate, LAYOUT_POCACTIVITYLOGINCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.poc_userlogin, LAYOUT_POCUSERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.poster_view, LAYOUT_POSTERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.premiere_show_detials, LAYOUT_PREMIERESHOWDETIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.splash, LAYOUT_SPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.title_details, LAYOUT_TITLEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.video_details, LAYOUT_VIDEODETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.seldedor.poptv.R.layout.video_player, LAYOUT_VIDEOPLAYER);
  }

  /**
   * Builds the binding for a single inflated root view. It returns null when layoutId is not one
   * of this mapper's layouts, throws RuntimeException when the view has no tag, and throws
   * IllegalArgumentException when the tag names no known variant of that layout. The tag, not
   * layoutId alone, decides between variant classes such as ActivityMainBindingImpl and
   * ActivityMainBindingLargeImpl, because both variants share R.layout.activity_main.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table, such as a layout this mapper does not list, yields
    // SparseIntArray's default of 0. In that case the code skips straight to the null return at
    // the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of ours, so an untagged view of
      // any other layout still gets null rather than an exception.
      final Object tag = view.getTag();
      // Without a tag no variant can be chosen, so a missing tag on one of these layouts is
      // reported as an error instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case below either returns a new binding or throws. No case falls through to the next
      // one or reaches the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The string literal's equals method does the comparison, so it is false for a tag that
          // is not a String, and that tag ends in the throw below. Example: a view inflated from
          // the large variant carries the tag layout-large/activity_main_0. It fails this first
          // test, matches the next one, and gets ActivityMainBindingLargeImpl.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          if ("layout-large/activity_main_0".equals(tag)) {
            return new ActivityMainBindingLargeImpl(component, view);
          }
          // Reached when the tag matches no variant of activity_main, for example the tag of a
          // different layout passed with this layout's id. The message includes the received tag
          // so the mismatch shows.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILEVERFICATION: {
          // Within a case the order of the tests does not matter, because each literal matches
          // exactly one string. Here the large variant is simply tested first.
          if ("layout-large/activity_mobile_verfication_0".equals(tag)) {
            return new ActivityMobileVerficationBindingLargeImpl(component, view);
          }
          if ("layout/activity_mobile_verfication_0".equals(tag)) {
            return new ActivityMobileVerficationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_verfication is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINGLEFRAGMENT: {
          // activity_single_fragment has only the default variant, so any other tag, including a
          // large one, is rejected.
          if ("layout/activity_single_fragment_0".equals(tag)) {
            return new ActivitySingleFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BACKTITLEBAR: {
          if ("layout/back_title_bar_0".equals(tag)) {
            return new BackTitleBarBindingImpl(component, view);
          }
          if ("layout-large/back_title_bar_0".equals(tag)) {
            return new BackTitleBarBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for back_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_BIRTHSELECTIONPINVERIFY: {
          if ("layout/birth_selection_pin_verify_0".equals(tag)) {
            return new BirthSelectionPinVerifyBindingImpl(component, view);
          }
          if ("layout-large/birth_selection_pin_verify_0".equals(tag)) {
            return new BirthSelectionPinVerifyBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for birth_selection_pin_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAINPROMODETAILS: {
          if ("layout/campain_promo_details_0".equals(tag)) {
            return new CampainPromoDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for campain_promo_details is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLECTIONFRAMELAYOUT: {
          if ("layout/collection_frame_layout_0".equals(tag)) {
            return new CollectionFrameLayoutBindingImpl(component, view);
          }
          // Unlike most layouts here, collection_frame_layout has a land variant rather than a
          // large one, and that variant is built as CollectionFrameLayoutBindingLandImpl.
          if ("layout-land/collection_frame_layout_0".equals(tag)) {
            return new CollectionFrameLayoutBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for collection_frame_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DNDFRAGMENTPOPZ: {
          if ("layout-large/dnd_fragment_popz_0".equals(tag)) {
            return new DndFragmentPopzBindingLargeImpl(component, view);
          }
          if ("layout/dnd_fragment_popz_0".equals(tag)) {
            return new DndFragmentPopzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dnd_fragment_popz is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATUREDROW: {
          if ("layout-large/featured_row_0".equals(tag)) {
            return new FeaturedRowBindingLargeImpl(component, view);
          }
          if ("layout/featured_row_0".equals(tag)) {
            return new FeaturedRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for featured_row is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMPAIGN: {
          if ("layout/fragment_campaign_0".equals(tag)) {
            return new FragmentCampaignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_campaign is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONS: {
          if ("layout/fragment_notifications_0".equals(tag)) {
            return new FragmentNotificationsBindingImpl(component, view);
          }
          if ("layout-large/fragment_notifications_0".equals(tag)) {
            return new FragmentNotificationsBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout-large/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingLargeImpl(component, view);
          }
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOADS: {
          if ("layout-large/fragment_video_ads_0".equals(tag)) {
            return new FragmentVideoAdsBindingLargeImpl(component, view);
          }
          if ("layout/fragment_video_ads_0".equals(tag)) {
            return new FragmentVideoAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_KIDSFEATUREDROW: {
          if ("layout/kids_featured_row_0".equals(tag)) {
            return new KidsFeaturedRowBindingImpl(component, view);
          }
          if ("layout-large/kids_featured_row_0".equals(tag)) {
            return new KidsFeaturedRowBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kids_featured_row is invalid. Received: " + tag);
        }
        case  LAYOUT_KIDSFRAGMENTSEARCH: {
          if ("layout/kids_fragment_search_0".equals(tag)) {
            return new KidsFragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kids_fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_KIDSVIDEODETAILS: {
          if ("layout-large/kids_video_details_0".equals(tag)) {
            return new KidsVideoDetailsBindingLargeImpl(component, view);
          }
          if ("layout/kids_video_details_0".equals(tag)) {
            return new KidsVideoDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kids_video_details is invalid. Received: " + tag);
        }
        case  LAYOUT_MORESIGNINFRAGMENT: {
          if ("layout/more_signin_fragment_0".equals(tag)) {
            return new MoreSigninFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_signin_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREUSERINFOFRAGMENT: {
          if ("layout-large/more_userinfo_fragment_0".equals(tag)) {
            return new MoreUserinfoFragmentBindingLargeImpl(component, view);
          }
          if ("layout/more_userinfo_fragment_0".equals(tag)) {
            return new MoreUserinfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_userinfo_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONDETAILS: {
          // notification_details is the only layout with three variants: large, large-land and
          // default. Each tag string maps to its own class, so a further variant needs another
          // test here and another key in InnerLayoutIdLookup.
          if ("layout-large/notification_details_0".equals(tag)) {
            return new NotificationDetailsBindingLargeImpl(component, view);
          }
          if ("layout-large-land/notification_details_0".equals(tag)) {
            return new NotificationDetailsBindingLargeLandImpl(component, view);
          }
          if ("layout/notification_details_0".equals(tag)) {
            return new NotificationDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_details is invalid. Received: " + tag);
        }
        case  LAYOUT_POCACTIVITYLOGINCREATE: {
          if ("layout-large/poc_activity_logincreate_0".equals(tag)) {
            return new PocActivityLogincreateBindingLargeImpl(component, view);
          }
          if ("layout/poc_activity_logincreate_0".equals(tag)) {
            return new PocActivityLogincreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poc_activity_logincreate is invalid. Received: " + tag);
        }
        case  LAYOUT_POCUSERLOGIN: {
          if ("layout/poc_userlogin_0".equals(tag)) {
            return new PocUserloginBindingImpl(component, view);
          }
          if ("layout-large/poc_userlogin_0".equals(tag)) {
            return new PocUserloginBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poc_userlogin is invalid. Received: " + tag);
        }
        case  LAYOUT_POSTERVIEW: {
          if ("layout-large/poster_view_0".equals(tag)) {
            return new PosterViewBindingLargeImpl(component, view);
          }
          if ("layout/poster_view_0".equals(tag)) {
            return new PosterViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poster_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PREMIERESHOWDETIALS: {
          if ("layout-large/premiere_show_detials_0".equals(tag)) {
            return new PremiereShowDetialsBindingLargeImpl(component, view);
          }
          if ("layout/premiere_show_detials_0".equals(tag)) {
            return new PremiereShowDetialsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for premiere_show_detials is invalid. Received: " + tag);
        }
        case  LAYOUT_SPLASH: {
          // Worked path for the splash screen: R.layout.splash looks up to 25, so case
          // LAYOUT_SPLASH runs. The tag layout/splash_0 fails this large test, passes the next
          // one, and yields SplashBindingImpl.
          if ("layout-large/splash_0".equals(tag)) {
            return new SplashBindingLargeImpl(component, view);
          }
          if ("layout/splash_0".equals(tag)) {
            return new SplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLEDETAILS: {
          // title_details has one variant, like fragment_home and fragment_campaign, so a single
          // test decides between building the binding and throwing.
          if ("layout/title_details_0".equals(tag)) {
            return new TitleDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_details is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEODETAILS: {
          if ("layout/video_details_0".equals(tag)) {
            return new VideoDetailsBindingImpl(component, view);
          }
          if ("layout-large/video_details_0".equals(tag)) {
            return new VideoDetailsBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_details is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOPLAYER: {
          if ("layout-large/video_player_0".equals(tag)) {
            return new VideoPlayerBindingLargeImpl(component, view);
          }
          if ("layout/video_player_0".equals(tag)) {
            return new VideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_player is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning layoutId is not among the 28 layouts listed
    // above.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views. For a layout of this mapper it only
   * checks that the first view has a tag. For every input it either throws or returns null, the
   * same result as for unknown layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, since reading it would throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other entries of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same rule as in the single-view method: a layout of this mapper must carry a tag on its
        // first view, or a RuntimeException is thrown.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for known layouts whose first view is tagged and for layouts this mapper does
    // not list.
    return null;
  }

  /**
   * Reverses the tag test in getDataBinder, turning a tag string into the R.layout id it came
   * from. It returns 0 when the tag is null or unknown. Both layout/splash_0 and
   * layout-large/splash_0 give R.layout.splash, because variants share one resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys for the first time triggers that nested class's static
    // initialiser. The 50-entry map is therefore filled on the first call here, not when this
    // outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key, and this line turns that null into 0 rather than
    // unboxing it into a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name. Only id 0 is held, mapping to _all; any other id
   * yields null, which is SparseArray.get's result for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers this one relies on: exactly one, the base adapters mapper of the data
   * binding library. A new list and a new mapper instance are created on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that class has the same simple name as this one,
    // which would otherwise shadow it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding variable names in a nested class, so the array is only built when
   * convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The single entry, which matches the initial capacity of 1.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId. It holds one key per variant tag, 50 in all for the
   * 28 layouts, and its values repeat: every variant of a layout maps to the same R.layout id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Each key has the form folder/name_0, where folder is layout, layout-large, layout-land or
      // layout-large-land. These strings must match the literals tested in getDataBinder exactly.
      // Otherwise a tag accepted there would map to 0 here, or a tag known here would be rejected
      // there with IllegalArgumentException.
      sKeys.put("layout/activity_main_0", com.seldedor.poptv.R.layout.activity_main);
      sKeys.put("layout-large/activity_main_0", com.seldedor.poptv.R.layout.activity_main);
      sKeys.put("layout-large/activity_mobile_verfication_0", com.seldedor.poptv.R.layout.activity_mobile_verfication);
      sKeys.put("layout/activity_mobile_verfication_0", com.seldedor.poptv.R.layout.activity_mobile_verfication);
      sKeys.put("layout/activity_single_fragment_0", com.seldedor.poptv.R.layout.activity_single_fragment);
      sKeys.put("layout/back_title_bar_0", com.seldedor.poptv.R.layout.back_title_bar);
      sKeys.put("layout-large/back_title_bar_0", com.seldedor.poptv.R.layout.back_title_bar);
      sKeys.put("layout/birth_selection_pin_verify_0", com.seldedor.poptv.R.layout.birth_selection_pin_verify);
      sKeys.put("layout-large/birth_selection_pin_verify_0", com.seldedor.poptv.R.layout.birth_selection_pin_verify);
      sKeys.put("layout/campain_promo_details_0", com.seldedor.poptv.R.layout.campain_promo_details);
      sKeys.put("layout/collection_frame_layout_0", com.seldedor.poptv.R.layout.collection_frame_layout);
      // The only land key. getDataBinder builds CollectionFrameLayoutBindingLandImpl for this same
      // string.
      sKeys.put("layout-land/collection_frame_layout_0", com.seldedor.poptv.R.layout.collection_frame_layout);
      sKeys.put("layout-large/dnd_fragment_popz_0", com.seldedor.poptv.R.layout.dnd_fragment_popz);
      sKeys.put("layout/dnd_fragment_popz_0", com.seldedor.poptv.R.layout.dnd_fragment_popz);
      sKeys.put("layout-large/featured_row_0", com.seldedor.poptv.R.layout.featured_row);
      sKeys.put("layout/featured_row_0", com.seldedor.poptv.R.layout.featured_row);
      sKeys.put("layout/fragment_campaign_0", com.seldedor.poptv.R.layout.fragment_campaign);
      sKeys.put("layout/fragment_home_0", com.seldedor.poptv.R.layout.fragment_home);
      sKeys.put("layout/fragment_notifications_0", com.seldedor.poptv.R.layout.fragment_notifications);
      sKeys.put("layout-large/fragment_notifications_0", com.seldedor.poptv.R.layout.fragment_notifications);
      sKeys.put("layout-large/fragment_search_0", com.seldedor.poptv.R.layout.fragment_search);
      sKeys.put("layout/fragment_search_0", com.seldedor.poptv.R.layout.fragment_search);
      sKeys.put("layout-large/fragment_video_ads_0", com.seldedor.poptv.R.layout.fragment_video_ads);
      sKeys.put("layout/fragment_video_ads_0", com.seldedor.poptv.R.layout.fragment_video_ads);
      sKeys.put("layout/kids_featured_row_0", com.seldedor.poptv.R.layout.kids_featured_row);
      sKeys.put("layout-large/kids_featured_row_0", com.seldedor.poptv.R.layout.kids_featured_row);
      sKeys.put("layout/kids_fragment_search_0", com.seldedor.poptv.R.layout.kids_fragment_search);
      sKeys.put("layout-large/kids_video_details_0", com.seldedor.poptv.R.layout.kids_video_details);
      sKeys.put("layout/kids_video_details_0", com.seldedor.poptv.R.layout.kids_video_details);
      sKeys.put("layout/more_signin_fragment_0", com.seldedor.poptv.R.layout.more_signin_fragment);
      sKeys.put("layout-large/more_userinfo_fragment_0", com.seldedor.poptv.R.layout.more_userinfo_fragment);
      sKeys.put("layout/more_userinfo_fragment_0", com.seldedor.poptv.R.layout.more_userinfo_fragment);
      sKeys.put("layout-large/notification_details_0", com.seldedor.poptv.R.layout.notification_details);
      // The only key with two qualifiers, matching the large-land test in the notification_details
      // case.
      sKeys.put("layout-large-land/notification_details_0", com.seldedor.poptv.R.layout.notification_details);
      sKeys.put("layout/notification_details_0", com.seldedor.poptv.R.layout.notification_details);
      sKeys.put("layout-large/poc_activity_logincreate_0", com.seldedor.poptv.R.layout.poc_activity_logincreate);
      sKeys.put("layout/poc_activity_logincreate_0", com.seldedor.poptv.R.layout.poc_activity_logincreate);
      sKeys.put("layout/poc_userlogin_0", com.seldedor.poptv.R.layout.poc_userlogin);
      sKeys.put("layout-large/poc_userlogin_0", com.seldedor.poptv.R.layout.poc_userlogin);
      sKeys.put("layout-large/poster_view_0", com.seldedor.poptv.R.layout.poster_view);
      sKeys.put("layout/poster_view_0", com.seldedor.poptv.R.layout.poster_view);
      sKeys.put("layout-large/premiere_show_detials_0", com.seldedor.poptv.R.layout.premiere_show_detials);
      sKeys.put("layout/premiere_show_detials_0", com.seldedor.poptv.R.layout.premiere_show_detials);
      sKeys.put("layout-large/splash_0", com.seldedor.poptv.R.layout.splash);
      sKeys.put("layout/splash_0", com.seldedor.poptv.R.layout.splash);
      sKeys.put("layout/title_details_0", com.seldedor.poptv.R.layout.title_details);
      sKeys.put("layout/video_details_0", com.seldedor.poptv.R.layout.video_details);
      sKeys.put("layout-large/video_details_0", com.seldedor.poptv.R.layout.video_details);
      sKeys.put("layout-large/video_player_0", com.seldedor.poptv.R.layout.video_player);
      // Last of the 50 entries, matching the initial capacity of 50 given above.
      sKeys.put("layout/video_player_0", com.seldedor.poptv.R.layout.video_player);
    }
  }
}
