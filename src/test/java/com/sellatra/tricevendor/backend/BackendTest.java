package com.sellatra.tricevendor.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sellatra.tricevendor.beans.BankDetailsBean;
import com.sellatra.tricevendor.beans.DashboardBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.TokenInfo;
import com.sellatra.tricevendor.beans.UBean;
import com.sellatra.tricevendor.beans.UserBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** The stand-in backend through the app's own ApiInterface (no screens): tokens, errors, the dashboard's data. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private Backend backend;
    private ApiInterface api;

    @Before
    public void setUp() {
        backend = Backend.start();
        api = ApiClient.getClient().create(ApiInterface.class);
    }

    @After
    public void tearDown() {
        backend.release();
    }

    private String login(String mobile, String pin) throws Exception {
        UBean u = new UBean();
        u.setUserName(mobile);
        u.setPassword(pin);
        Result r = api.vendorAuthentication(u).execute().body();
        assertEquals("200", r.getResponseCode());
        return "Bearer " + r.getAccess_token();
    }

    @Test
    public void loginIssuesATokenThatTheAuthorizedCallsNeed() throws Exception {
        String token = login("9876543210", "1234");
        UserBean vendor = api.getVendorDetails("101", token).execute().body();
        assertEquals("Vendor", vendor.getRole());
        assertEquals("Ravi", vendor.getFirstName());
        assertEquals(Long.valueOf(2), vendor.getAppid());

        Response<UserBean> none = api.getVendorDetails("101", null).execute();
        assertEquals(401, none.code());
        assertEquals(401, api.getVendorDetails("101", "Bearer nonsense").execute().code());
        assertEquals(401, backend.data().calls("getVendorDetails").get(2).status);
    }

    @Test
    public void renewalReplacesTheToken() throws Exception {
        String token = login("9876543210", "1234");
        TokenInfo old = new TokenInfo();
        old.setRefresh_token(backend.data().tokens("101").get(0).refresh);
        TokenInfo renewed = api.renewAccessToken(old).execute().body();
        assertNotEquals(token, "Bearer " + renewed.getAccess_token());
        assertEquals(401, api.getVendorDetails("101", token).execute().code());
        assertEquals(200, api.getVendorDetails("101", "Bearer " + renewed.getAccess_token()).execute().code());
        assertEquals(401, api.renewAccessToken(old).execute().code());
    }

    @Test
    public void aPinIsSetOnlyAfterTheTextedOtp() throws Exception {
        UserBean meena = new UserBean();
        meena.setUserId("102");
        meena.setUserName("9123456780");
        meena.setPassword("2468");
        assertEquals(403, api.setLoginPin(meena).execute().code());

        Result sent = api.reSendOTP(meena).execute().body();
        assertEquals("", sent.getStatusCode());
        String text = backend.data().lastSms("9123456780").body;
        String otp = text.substring(text.lastIndexOf(' ') + 1);
        meena.setOtp(otp.equals("0000") ? "1111" : "0000");
        assertEquals("401", api.verifyOtp(meena).execute().body().getResponseCode());
        meena.setOtp(otp);
        assertEquals("200", api.verifyOtp(meena).execute().body().getResponseCode());
        assertEquals("401", api.verifyOtp(meena).execute().body().getResponseCode());   // used up
        assertEquals("102", api.setLoginPin(meena).execute().body().getUserId());
        login("9123456780", "2468");
    }

    @Test
    public void dashboardDataComesFromTheRecords() throws Exception {
        String token = login("9876543210", "1234");
        DashboardBean stats = api.chefStatisticsData("101", token).execute().body();
        assertEquals("200", stats.getResponseCode());
        assertEquals(7, stats.getTotalOrders());          // 4 store + 3 restaurant orders
        assertEquals(2270.0, stats.getTotalEarning(), 0.001);   // settled invoices
        assertEquals(3, stats.getMenuCount());
        assertEquals(2, stats.getAdsCount());
        assertEquals(2, stats.getSubscriptionCount());

        Result services = api.getServices("101", token).execute().body();
        assertEquals("1", services.getServiceList().get(0).getServiceId());
        assertEquals(7, services.getServiceList().size());

        Result orders = api.getVendorOrders("101", token).execute().body();
        assertEquals(1, orders.getSlotWiseorders().size());
        assertEquals(2, orders.getSlotWiseorders().get(0).getOrders().size());
        assertEquals(1, orders.getSlotWiseupcommingOrders().size());

        assertEquals(2, api.getRestaurantOrders("101", token).execute().body().getMenuCard().size());
        BankDetailsBean bank = api.getBankDetails("101", token).execute().body();
        assertEquals("1301", bank.getBankDetailsId());
        assertNotNull(bank.getChequeURL());
        assertEquals("ABCDE1234F", api.getPanNumber("101", token).execute().body().getValue());
        assertNull(api.getPanNumber("102", token).execute().body().getValue());
        assertEquals("18001234567", api.getAppContactus("2", token).execute().body().getContactNumber());
        assertEquals(4, api.getCancelReasons(token).execute().body().getGenericList().size());
        assertEquals("Available", api.checkStoreAvailability("101", token).execute().body().getStatus());
        assertEquals("201", api.checkStoreAvailability("101", token).execute().body().getStoreId());
        assertEquals("NotAvailable", api.checkStoreAvailability("103", token).execute().body().getStatus());
        assertEquals("401", api.getMyRestaurantDetails("101", token).execute().body().getRestaurantId());
        assertEquals("Updated", api.checkRestaurantDetails("101", token).execute().body().getStatus());
        assertEquals("Active", api.getUserForcedLogoutStatus("101").execute().body().getStatus());
        for (Data.Call call : backend.data().calls()) {
            assertEquals(call.toString(), 200, call.status);
        }
    }
}
