/*
 * Drives the app's user, catalog and subscription code end to end against Backend over HTTP.
 * Before each test, startBackend starts a new Backend and points the app's host settings at it,
 * then runs the two bootstrap calls that must finish before any other request; stopBackend stops
 * it afterwards. Repository calls that return an Rx Single go through await, which keeps the
 * Robolectric main looper running until an answer or a failure comes back, and suspend calls run
 * under runBlocking. Accounts come from signUp, which confirms each one with the code Backend
 * issued.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.seldedor.poptv.core.Utils.CredentialUtils;
import com.seldedor.poptv.data.api.AppSubscriptionServices;
import com.seldedor.poptv.data.model.CatalogInfo;
import com.seldedor.poptv.data.model.TitleFileList;
import com.seldedor.poptv.data.model.TitleInfo;
import com.seldedor.poptv.data.model.ValidateCentResponse;
import com.seldedor.poptv.data.model.subscriptions.SubscriptionPaymentResponse;
import com.seldedor.poptv.data.repository.SubscriptionInfoRepositoryImpl;
import com.seldedor.poptv.data.repository.UserRepositoryImpl;
import com.seldedor.poptv.data.repository.datasourceimpl.apiinfo.ApiInforDataSourceImpl;
import com.seldedor.poptv.data.util.Resource;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.network.api.ApiNetworkService;
import com.seldedor.poptv.network.api.RetrofitApiClientInstance;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The app's own repositories and clients against the backend stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    /**
     * Replaced in startBackend before every test and stopped in stopBackend after it.
     */
    private Backend backend;
    private Application app;
    /**
     * The repository that handles sign-up, sign-in, OTP and the account checks. It is built only
     * after pointAppAt has pointed the host settings at Backend.
     */
    private UserRepositoryImpl users;

    @Before
    public void startBackend() throws Exception {
        // The later steps take the address from url() and never build it from the argument.
        backend = Backend.start(0);
        app = RuntimeEnvironment.getApplication();
        // This must run before the repository is built and before the bootstrap calls below,
        // because those calls read the app's host settings.
        Backend.pointAppAt(app, backend.url());
        users = new UserRepositoryImpl(app);
        // the bootstraps the splash and the login screens run: server keys, hosts and the guest token
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new ApiInforDataSourceImpl(app).getApiInformations(c));
        // If the bootstrap replaced the stored host with another one, setup stops here before any
        // test makes a call.
        assertEquals(backend.url(), UserPreferences.getAPIURL(app));
        // The second bootstrap call, given an empty parameter map; await holds setup until Backend
        // answers.
        await(users.endPointInformations(new HashMap<>()));
    }

    @After
    public void stopBackend() {
        // @After runs whether the test passed or failed, so Backend is stopped in either case.
        backend.stop();
    }

    @Test
    public void signUpThenSignInAndAWrongPasswordIsRefused() throws Exception {
        // A second sign-up with the same email is refused with code 409, carried as a string
        // inside the JSON answer rather than as a failure from await.
        String userId = signUp("ana@example.com", "secret123");
        assertEquals("409", await(users.userSignup(params("email", "ana@example.com", "password", "other-pass", "username", "ana@example.com"))).getString("code"));

        JSONObject signedIn = await(users.userLogin(params("email", "ana@example.com", "password", "secret123")));
        assertEquals("200", signedIn.getString("code"));
        // The sign-in answer must carry the same user_id that signUp returned when it confirmed
        // the account.
        assertEquals(userId, signedIn.getString("user_id"));
        assertFalse(signedIn.getString("token").isEmpty());

        // secret124 differs from the real password by one character, and the refusal must carry
        // code 401 and no token field.
        JSONObject refused = await(users.userLogin(params("email", "ana@example.com", "password", "secret124")));
        assertEquals("401", refused.getString("code"));
        assertFalse(refused.has("token"));
    }

    @Test
    public void catalogAndSearchComeBack() throws Exception {
        ApiNetworkService api = RetrofitApiClientInstance.INSTANCE.getRetrofit(null).create(ApiNetworkService.class);
        // Each Retrofit call names its action, passes its JSON parameters through encrypt, and
        // gives a page number. These Singles are waited on with blockingGet rather than await.
        CatalogInfo home = api.getAPICatalogInfo("cataloginfo", encrypt("{\"ostype\":\"android\"}"), 1).blockingGet();
        List<TitleFileList> sections = home.getPublish_content().getData();
        assertEquals("Featured", sections.get(0).getCategory_name());
        assertEquals("Harbour Lights", sections.get(0).getCatalog_detail().getData().get(0).getTitle());

        // "Drama Series" holds five titles, four to a page: the second page has the fifth
        TitleFileList drama = sections.get(1);
        assertFalse(drama.getCatalog_detail().getNext_page_url().isEmpty());
        List<TitleInfo> second = api.getAPIFilmTitleList("catalogtitleinfo", encrypt("{\"category_id\":\"2\"}"), 2, 2).blockingGet().getData();
        // One title is left for the second page: five titles minus the four on the first page.
        assertEquals(1, second.size());
        assertEquals("Night Runner", second.get(0).getTitle());

        // The lower-case keyword must match exactly one title, and that title's id is 102.
        List<TitleInfo> found = api.getAPIKeywordsFilmList("catalogsearch", encrypt("{\"keyword\":\"harbour\"}"), 1).blockingGet().getDetails().getData();
        assertEquals(1, found.size());
        assertEquals("102", found.get(0).getTitleID());

        HashMap<String, String> detailParams = params("titleID", "102", "catalog_publish_id", "102");
        // The detail call goes through the title-info repository and returns the raw JSON; title
        // 102 must list three episodes.
        JSONObject detail = new NetworkClassHandler().getMTitleInfoRepository().getAPIResponseInJSON(app, detailParams, "catalogdetail").blockingGet();
        assertEquals(3, detail.getJSONObject("episodes").getJSONArray("data").length());
    }

    @Test
    public void anUnpaidPurchaseIsRefused() throws Exception {
        // The user id is kept for grantSubscription at the end of the test.
        String userId = signUp("ben@example.com", "secret456");
        // Signs in as this user so the account check below runs for them; the sign-in answer
        // itself is not checked.
        await(users.userLogin(params("email", "ben@example.com", "password", "secret456")));
        ValidateCentResponse account = users.validateCentralizedUserInfo(params("project_id", "2")).blockingGet();
        assertEquals("200", account.getCode());
        assertEquals("Free", account.getSubscriptiontype());
        // Saves the account check's request_token in the user preferences under that name before
        // the payment call below.
        UserPreferences.setUserKeyValuePreferences(app, account.getRequest_token(), "request_token");

        AppSubscriptionServices billing = RetrofitApiClientInstance.INSTANCE.getRetrofit(null).create(AppSubscriptionServices.class);
        SubscriptionInfoRepositoryImpl subscriptions = new SubscriptionInfoRepositoryImpl(app, billing);
        // getPayment is a suspend function, so it is run to completion with runBlocking, as in the
        // bootstrap.
        Resource<SubscriptionPaymentResponse> paid = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> subscriptions.getPayment("android", "1", "1", "1", c));
        // A 402 (Payment Required) refuses the purchase, and the next check confirms the plan is
        // still Free.
        assertEquals(Integer.valueOf(402), paid.getData().getCode());
        assertEquals("Free", users.validateCentralizedUserInfo(params("project_id", "2")).blockingGet().getSubscriptiontype());

        // only a test's own call sets a subscription
        backend.grantSubscription(userId);
        assertEquals("Premium", users.validateCentralizedUserInfo(params("project_id", "2")).blockingGet().getSubscriptiontype());
    }

    /** Registers an account and confirms it with the code the backend logged; returns its user id. */
    private String signUp(String email, String password) throws Exception {
        // Registers with a first name and digit 4; the new account must come back unconfirmed,
        // with verified_account 0.
        JSONObject registered = await(users.userSignup(params("email", email, "password", password, "username", email, "first_name", "Test", "digit", "4")));
        assertEquals("200", registered.getString("code"));
        assertEquals("0", registered.getString("verified_account"));
        String userId = registered.getString("user_id");
        // otpFor reads the code Backend issued for this user, so the test needs no outside channel
        // to confirm the account.
        JSONObject verified = await(users.otpVerifications(params("user_id", userId, "otp", backend.otpFor(userId))));
        assertEquals("1", verified.getString("verified_account"));
        return userId;
    }

    private String encrypt(String json) {
        // Encrypts json with the app's own parameter encryption under its private key, giving the
        // text the catalog calls take as their parameters.
        return CredentialUtils.INSTANCE.getEncryptedParamsParameter(CredentialUtils.INSTANCE.getXteaPrivateKey(app), json);
    }

    private static HashMap<String, String> params(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        // The arguments come in key-then-value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException at the last key, and a repeated key keeps its last value.
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    /** Volley answers on the main looper, so it is run while waiting. */
    private static <T> T await(Single<T> single) throws Exception {
        // Atomic references let the subscriber callbacks and this loop see each other's writes. A
        // null success value cannot be told apart from no answer.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        single.subscribe(result::set, failure::set);
        // Waits at most 20 seconds; if nothing arrives, the assertNotNull below reports that there
        // was no answer.
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null && failure.get() == null && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper, which is where Volley delivers its answer.
            // The 10 ms sleep lets the network thread make progress between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A failure is rethrown as an AssertionError, so the test fails with the original cause
        // attached.
        if (failure.get() != null) throw new AssertionError(failure.get());
        assertNotNull("no answer from the backend", result.get());
        return result.get();
    }
}
