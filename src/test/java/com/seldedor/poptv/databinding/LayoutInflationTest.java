/*
 * Inflates every binding listed in SCREENS through an inflater that carries the app theme, then
 * uses reflection to check that the root view and each public final instance field are set.
 * Problems are collected into a list rather than stopping at the first one, so a single run
 * reports every broken layout. The test then fails once, with all of them joined by line breaks.
 * VARIANT_ONLY names the fields that are exempt from the null check.
 */
package com.seldedor.poptv.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.seldedor.poptv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Inflates each activity and fragment layout through its binding class, as the screens do, so a
 * layout that lacks a view the binding looks up, or holds it under another type, fails here.
 * Left out: dnd_fragment_popspots (its map is a child fragment, which needs a fragment host) and
 * dnd_fragment_tandc (TnC binds it with ButterKnife; TabLayout takes its TabItems out of the tree).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflationTest {

    /**
     * Each class here must have a static inflate(LayoutInflater). Without it getMethod throws
     * NoSuchMethodException, which the loop does not catch, so the whole test stops at once.
     */
    private static final List<Class<? extends ViewBinding>> SCREENS = Arrays.asList(
            ActivityMainBinding.class, ActivitySingleFragmentBinding.class, SplashBinding.class,
            ActivityMobileVerficationBinding.class, PocUserloginBinding.class, PocActivityLogincreateBinding.class,
            DndActivityLoginforgotBinding.class, AboutUsBinding.class, ActivityHelpBinding.class,
            DndFragmentSettingsBinding.class, ReferFriendsBinding.class, ShareScreenBinding.class,
            ScannedpeersBinding.class, FragmentHomeBinding.class, FragmentSearchBinding.class,
            KidsFragmentSearchBinding.class, FragmentNotificationsBinding.class, NotificationDetailsBinding.class,
            FragmentCampaignBinding.class, CampainPromoDetailsBinding.class, CollectionFrameLayoutBinding.class,
            TitleDetailsBinding.class, VideoDetailsBinding.class, KidsVideoDetailsBinding.class,
            VideoPlayerBinding.class, PremiereShowDetialsBinding.class, WatchVideoDetailsBinding.class,
            MoreSigninFragmentBinding.class, MoreUserinfoFragmentBinding.class, DndFragmentPopzBinding.class,
            KidsDownFragmentBinding.class, DndFragmentPoppalsPalsBinding.class, FollwoingFollowerPalsBinding.class,
            SubcriptionSelectionBinding.class, SubcriptionPlanSelectionBinding.class, WatchPartyBinding.class,
            WatchpartyListBinding.class, WatchpartyUserListBinding.class, AcceptWatchPartyBinding.class,
            SelectWatchpartyDateTimeBinding.class, ConfirmPinLayoutBinding.class, ForgotPinLayoutBinding.class,
            KioskPinLayoutBinding.class, PinEnterBinding.class, EnterReceivedPinBinding.class,
            BirthSelectionPinVerifyBinding.class, AlertNoNetworkDialogBinding.class, QrscannerviewBinding.class,
            CameraPreviewBinding.class);

    /** Fields that only a large-screen variant of the layout fills. */
    private static final List<String> VARIANT_ONLY = Arrays.asList(
            "SplashBinding.splashTopSpace", "ActivityMobileVerficationBinding.closeDialogue2");

    @Test
    public void everyScreenLayoutInflatesThroughItsBinding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Wrapping the application in AppTheme lets layouts that use the theme's attributes
        // resolve them as they would inside an activity.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        for (Class<? extends ViewBinding> type : SCREENS) {
            try {
                // inflate is static, hence the null receiver. Anything it throws arrives wrapped
                // in an InvocationTargetException.
                Object binding = type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                View root = ((ViewBinding) binding).getRoot();
                if (root == null) {
                    failures.add(type.getSimpleName() + ": no root view");
                }
                for (Field field : type.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    // The view fields of a generated binding are public final. Static fields,
                    // fields that are not public final, and the VARIANT_ONLY entries written as
                    // SimpleName.field are passed over.
                    if (!Modifier.isPublic(mod) || !Modifier.isFinal(mod) || Modifier.isStatic(mod)
                            || VARIANT_ONLY.contains(type.getSimpleName() + "." + field.getName())) {
                        continue;
                    }
                    // The field is public, so no setAccessible call is needed; a null means the
                    // inflated layout has no view for that field.
                    if (field.get(binding) == null) {
                        failures.add(type.getSimpleName() + "." + field.getName() + " is null");
                    }
                }
            } catch (InvocationTargetException e) {
                // getCause reports the error inflate itself threw instead of the reflection
                // wrapper, and the loop goes on to the next binding.
                failures.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        // The message lists every failure, one per line, and is shown only when the list is not
        // empty.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
