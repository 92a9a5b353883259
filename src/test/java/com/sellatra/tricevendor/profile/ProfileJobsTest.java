/*
 * Drives the vendor's dashboard, profile, profile editor, FSSAI and support screens under
 * Robolectric. Each test runs against a Backend started fresh in setUp and released in tearDown. A
 * test first changes the seeded vendor 101 records where needed, then opens the screens, which
 * read them at start. It taps through dialogs and forms and finally checks three things: what is
 * shown, the toasts and TestSession preferences, and what backend.data() holds, meaning its
 * records, uploaded files and logged calls. The private helpers read dialog fields and
 * TextInputLayout errors, wait for toasts, and run the cropper round trip for the cheque photo.
 */
package com.sellatra.tricevendor.profile;

import static android.os.Looper.getMainLooper;
import static com.sellatra.tricevendor.backend.Screens.dialog;
import static com.sellatra.tricevendor.backend.Screens.idleUntil;
import static com.sellatra.tricevendor.backend.Screens.started;
import static com.sellatra.tricevendor.backend.Screens.tap;
import static com.sellatra.tricevendor.backend.Screens.texts;
import static com.sellatra.tricevendor.backend.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.TestSession;
import com.sellatra.tricevendor.activities.PrivacyPolicyActivity;
import com.sellatra.tricevendor.activities.SupportActivity;
import com.sellatra.tricevendor.activities.TermsAndConditions;
import com.sellatra.tricevendor.backend.Backend;
import com.sellatra.tricevendor.backend.Json;
import com.sellatra.tricevendor.backend.Screens;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The payout, profile, FSSAI, help and legal jobs from the dashboard of a
 * signed-in vendor, against the stand-in backend: what the vendor sees, and what the backend stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Set in setUp and released in tearDown, so every test sees only its own changes to the seeded
     * data.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // A new backend per test means records removed or edited by one test, such as bankDetails
        // or _pan, do not leak into the next.
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        // Releases the backend that setUp started.
        backend.release();
    }

    /**
     * Tests both change this record before a screen loads it and read it back after a save, so it
     * must be fetched from the current backend each time.
     */
    private JsonObject vendor() {
        return backend.data().vendor("101");
    }

    /** Vendor 101 as a new vendor: no bank account and no PAN on record. */
    private void noPayoutDetails() {
        backend.data().remove("bankDetails", "userId", "101");
        vendor().remove("_pan");
    }

    /**
     * Opens the dashboard signed in as vendor 101 through the Screens helper; the dialogs it
     * raises at start depend on the records at that moment.
     */
    private Activity dashboard() {
        return Screens.dashboard(backend, "101");
    }

    private Activity profile() {
        // The profile gets the extra cs=pro, the same one the drawer header passes (editTheProfile
        // asserts it).
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), VendorProfileActivity.class)
                .putExtra("cs", "pro"));
        // Waits for the backend answers the profile asks for, so the tests can read its fields
        // right away.
        Screens.settle(backend);
        return screen;
    }

    /**
     * The main looper is idled after setText so the text watchers and any checks they post have
     * run before the test asserts on errors or button state.
     */
    private static void typeIn(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
        shadowOf(getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Dialog views are found through the window's decor view, the root the View overload searches.
     */
    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static String error(Dialog dialog, int id) {
        return error(dialog.getWindow().getDecorView(), id);
    }

    /**
     * A TextInputLayout with no error gives null, which is passed on as null so formErrors-style
     * checks can compare it directly.
     */
    private static String error(View root, int id) {
        CharSequence error = ((TextInputLayout) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static boolean toast(String text) {
        // Toasts often follow an asynchronous backend reply, so this polls for up to 10_000 ms
        // instead of checking once.
        return idleUntil(() -> ShadowToast.showedToast(text), 10_000);
    }

    /**
     * The cropper the starter opened (CropImageActivity, no source): the user picks a photo of the cheque and
     * taps Crop; the starter gets the result. Returns the cropped file.
     */
    private static File cropPhoto(Activity starter) throws Exception {
        // The intent the starter launched must be the cropper; the steps below are ordered: write
        // the photo, build the cropper, answer its content pick, tap crop, and only then hand its
        // result to the starter.
        Intent crop = started();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cheque.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // Writes a 60 by 30 ARGB_8888 bitmap as PNG, so the cropper has a real image file to
            // load.
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<CropImageActivity> cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup();
        ShadowActivity cropShadow = shadowOf(cropper.get());
        Intent pick = cropShadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the cropper's ACTION_GET_CONTENT request as a gallery would, with a file Uri for
        // the photo.
        cropShadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        tap(cropper.get().findViewById(R.id.stubs_crop_done));
        assertEquals(Activity.RESULT_OK, cropShadow.getResultCode());
        // The result goes back with the same crop intent the starter launched, so the starter's
        // result handling sees its own request.
        shadowOf(starter).receiveResult(crop, cropShadow.getResultCode(), cropShadow.getResultIntent());
        shadowOf(getMainLooper()).idle();
        // The file the cropper wrote; callers compare its bytes with what the backend stored.
        return new File(CropImage.getActivityResult(cropShadow.getResultIntent()).getUri().getPath());
    }

    /**
     * The payout details and the IFSC lookup: a vendor with no bank account fills the dashboard's bank form (the typed IFSC
     * is looked up and fills bank and branch), picks the cheque photo through the cropper, confirms: the account
     * is saved and the cheque uploaded; then the PAN dialog saves the PAN.
     */
    @Test
    public void payoutDetailsFromTheDashboard() throws Exception {
        noPayoutDetails();
        // Storage permission is granted before the dashboard starts, so this test does not have to
        // answer a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity dashboard = dashboard();
        // The bank form comes up at start because noPayoutDetails left no account on record.
        Dialog form = dialog("Bank Details");
        Button submit = form.findViewById(R.id.submit_btn);
        typeIn(form, R.id.acc_number, "50100012345678");
        typeIn(form, R.id.reenter_acc_number, "50100012345678");
        typeIn(form, R.id.acc_name, "Ravi Kumar");
        // The code is typed in lower case: the lookup still finds it, the confirm dialog shows it
        // as typed, and the stored ifscCode below is upper-cased.
        typeIn(form, R.id.ifsc_code, "hdfc0000123");
        assertTrue(idleUntil(() -> "HDFC Bank".equals(text(form, R.id.bank_name)), 10_000));
        assertEquals("Koramangala", text(form, R.id.branch_name));
        // Once the code is found, the layout's error slot carries the lookup text (bank, branch
        // and city) instead of an error.
        assertEquals("HDFC Bank, Koramangala,Bengaluru", error(form, R.id.ifscInputLayout));
        // Submit is enabled only when every field passes; formErrors covers the cases that keep it
        // disabled.
        assertTrue(submit.isEnabled());

        tap(form.findViewById(R.id.upload_view_cheque));
        File cheque = cropPhoto(dashboard);
        // Submit only opens the confirmation; nothing is stored until OK is tapped.
        tap(submit);
        Dialog confirm = dialog("Confirm bank details");
        assertTrue(texts(confirm.getWindow().getDecorView()).containsAll(
                Arrays.asList("50100012345678", "hdfc0000123", "HDFC Bank, Koramangala", "Ravi Kumar")));
        tap(confirm.getWindow().getDecorView(), "OK");
        // Two toasts are expected, first for the account and then for the cheque upload.
        assertTrue(toast("Bank details submited"));
        assertTrue(toast("Cheque uploaded"));
        JsonObject bank = backend.data().find("bankDetails", "userId", "101");
        assertEquals("50100012345678", Json.str(bank, "accountNumber"));
        assertEquals("HDFC0000123", Json.str(bank, "ifscCode"));
        assertEquals("HDFC Bank", Json.str(bank, "bankName"));
        assertEquals("Koramangala", Json.str(bank, "branch"));
        assertEquals("Ravi Kumar", Json.str(bank, "nameOnAccount"));
        // The stored chequeURL leads to the uploaded file, which must be byte for byte the cropped
        // photo.
        assertArrayEquals(Files.readAllBytes(cheque.toPath()), backend.data().file(Json.str(bank, "chequeURL")));
        assertEquals("upload success", text(form, R.id.upload_view_cheque));

        // The PAN dialog is waiting as well, since noPayoutDetails removed _pan.
        Dialog pan = dialog("PAN number");
        typeIn(pan, R.id.pan_number, "abcde1234f");
        tap(pan.findViewById(R.id.save_pan));
        assertTrue(toast("PAN number saved"));
        assertFalse(pan.isShowing());
        // The PAN typed as abcde1234f is stored upper-cased.
        assertEquals("ABCDE1234F", Json.str(vendor(), "_pan"));
    }

    /** An account without a cheque gets the cheque dialog; Upload, the cropper, and the cheque is stored. */
    @Test
    public void chequeForAnAccountWithoutOne() throws Exception {
        JsonObject bank = backend.data().find("bankDetails", "userId", "101");
        bank.remove("chequeURL");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity dashboard = dashboard();
        Dialog chequeDialog = dialog("Upload a cancelled cheque");
        tap(chequeDialog.findViewById(R.id.upload));
        File cheque = cropPhoto(dashboard);
        assertTrue(toast("Cheque uploaded"));
        assertFalse(chequeDialog.isShowing());
        assertArrayEquals(Files.readAllBytes(cheque.toPath()), backend.data().file(Json.str(bank, "chequeURL")));
        // After the cheque upload the cStatus preference is expected to read No.
        assertEquals("No", TestSession.prefs().getString("cStatus", null));
    }

    /**
     * Each dismissal of the bank form (back arrow; the form comes back on a pull to refresh) and of the PAN
     * dialog (on each start) is counted; after three, neither can be closed without saving.
     */
    @Test
    public void dismissCountsStopTheDialogs() throws Exception {
        noPayoutDetails();
        Activity dashboard = dashboard();
        // The PAN cancel made at start is the first one counted in panCount.
        tap(dialog("PAN number").findViewById(R.id.cancel));
        assertEquals(1, TestSession.prefs().getInt("panCount", 0));
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling its
        // onRefresh directly has the same effect as a pull, without a gesture.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");   // what a pull to refresh calls
        pull.setAccessible(true);
        // Each pass taps the back arrow, expects disCount to read 1, 2 and then 3, and refreshes
        // so the form comes back for the next pass.
        for (int i = 1; i <= 3; i++) {
            tap(dialog("Bank Details").findViewById(R.id.bank_back_arrow));
            assertEquals(i, TestSession.prefs().getInt("disCount", 0));
            ((SwipeRefreshLayout.OnRefreshListener) pull.get(dashboard.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        }
        // After the third dismissal the form comes back with its back arrow hidden.
        assertFalse(dialog("Bank Details").findViewById(R.id.bank_back_arrow).isShown());
        // The PAN dialog is raised on each start, so two more dashboards take panCount from 1 to 2
        // and then 3.
        for (int i = 2; i <= 3; i++) {
            dashboard();
            tap(dialog("PAN number").findViewById(R.id.cancel));
            assertEquals(i, TestSession.prefs().getInt("panCount", 0));
        }
        // With both counts at three, a new dashboard shows neither close control.
        dashboard();
        assertFalse(dialog("PAN number").findViewById(R.id.cancel).isShown());
        assertFalse(dialog("Bank Details").findViewById(R.id.bank_back_arrow).isShown());
    }

    /**
     * With the contacts permissions granted the dashboard offers to save the support number (getAppContactus
     * "2"): "Yes" inserts the contact; "No" is remembered and the question doesn't come back.
     */
    @Test
    public void supportNumberToContacts() {
        String question = "Do you want to save Quillo support number in your contacts?";
        // The question appears only after the contacts permissions are granted.
        Activity dashboard = grantContacts(dashboard());
        tap(dialog(question).getWindow().getDecorView(), "Yes");
        List<ContentProviderOperation> inserted = shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getContentProviderOperations(ContactsContract.AUTHORITY);
        String all = inserted.toString();
        // The batch's string form must carry the support contact's name, number and email; the
        // string is also the failure message.
        assertTrue(all, all.contains("Acme Customer Care") && all.contains("18001234567")
                && all.contains("support@vendorportal.example"));
        // The first operation inserts the raw contact row that the later data rows hang on.
        assertTrue(inserted.get(0).getUri().toString().startsWith(ContactsContract.RawContacts.CONTENT_URI.toString()));

        grantContacts(dashboard());
        tap(dialog(question).getWindow().getDecorView(), "No");
        assertEquals("No", TestSession.prefs().getString("customerCare", null));
        // Two dashboards have started so far and each fetched getAppContactus once, so the count
        // is 2.
        int asked = backend.data().calls("getAppContactus").size();
        assertEquals(2, asked);
        grantContacts(dashboard());
        Screens.settle(backend);
        // With customerCare set to No, the third dashboard does not fetch it again and the count
        // stays at 2.
        assertEquals(asked, backend.data().calls("getAppContactus").size());
        // No dialog still on screen may carry the question.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && texts(d.getWindow().getDecorView()).contains(question));
        }
    }

    /** The user grants the contacts permissions the dashboard asked for at start. */
    private static Activity grantContacts(Activity dashboard) {
        // The request the dashboard made at start; the test expects it with request code 11111.
        ShadowActivity.PermissionsRequest asked = shadowOf(dashboard).getLastRequestedPermission();
        assertEquals(11111, asked.requestCode);
        // Granting in the application makes later permission checks pass; the handler is then
        // called directly with every result set to PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        dashboard.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        return dashboard;
    }

    /**
     * The drawer header opens the profile; Edit loads the vendor, the apartments, the apartment's blocks and
     * the block's floors; the changed name, email, description, block and floor are saved (updateChef); back on the
     * profile, the new name shows.
     */
    @Test
    public void editTheProfile() {
        vendor().remove("address");   // a vendor in an apartment: the form shows apartment, block and floor
        Activity dashboard = dashboard();
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so the header can be tapped right after one idle.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(getMainLooper()).idle();
        tap(((NavigationView) dashboard.findViewById(R.id.nav_view)).getHeaderView(0));
        Intent open = started();
        assertEquals(VendorProfileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("pro", open.getStringExtra("cs"));
        // The profile is built from the intent the header tap started, as the system would do.
        ActivityController<VendorProfileActivity> profile = Robolectric.buildActivity(VendorProfileActivity.class, open).setup();
        Screens.settle(backend);
        assertTrue(texts(profile.get()).containsAll(Arrays.asList("Ravi", "9876543210", "ravi.kumar@example.com")));

        tap(profile.get().findViewById(R.id.edit_profile));
        // The editor is opened from the intent the Edit tap started.
        Activity edit = Screens.open(started());
        Screens.settle(backend);
        assertEquals("Ravi", text(edit.getWindow().getDecorView(), R.id.first_name));
        Spinner apartment = edit.findViewById(R.id.apt_spinner), block = edit.findViewById(R.id.block_spinner),
                floor = edit.findViewById(R.id.floor_spinner);
        assertTrue(idleUntil(() -> floor.getSelectedItem() != null, 10_000));   // the blocks, then the floors, come on a busy machine
        assertEquals("Green Meadows", apartment.getSelectedItem());
        assertEquals("B", block.getSelectedItem());
        assertEquals("3rd Floor", floor.getSelectedItem());
        // Index 0 is block A; choosing it loads A's floors, and the wait below expects exactly two
        // with 1st Floor selected.
        block.setSelection(0);   // A: its floors are loaded
        assertTrue(idleUntil(() -> "1st Floor".equals(floor.getSelectedItem()) && floor.getCount() == 2, 10_000));
        // Index 1 is A's second floor; the stored blockId 21 and floorNo 6 come from the backend's
        // block and floor data, not from the spinner indices.
        floor.setSelection(1);
        shadowOf(getMainLooper()).idle();
        type(edit, R.id.first_name, "Ravindra");
        type(edit, R.id.edit_email, "ravindra@example.com");
        type(edit, R.id.chef_desc_edittext, "Home kitchen, pantry store and tiffins");
        // Saving sends updateChef and shows the success dialog; its Ok finishes the editor.
        tap(edit.findViewById(R.id.ok_dialog));
        tap(dialog("Your Profile is updated.").getWindow().getDecorView(), "Ok");
        assertTrue(edit.isFinishing());
        assertEquals("Ravindra", Json.str(vendor(), "firstName"));
        assertEquals("ravindra@example.com", Json.str(vendor(), "email"));
        assertEquals("Home kitchen, pantry store and tiffins", Json.str(vendor(), "chefDescription"));
        assertEquals("21", Json.str(vendor(), "blockId"));
        assertEquals("A", Json.str(vendor(), "blockName"));
        assertEquals("6", Json.str(vendor(), "floorNo"));

        // Pausing and resuming makes the profile load again, which is how the new name reaches it.
        profile.pause().resume();
        Screens.settle(backend);
        assertTrue(texts(profile.get()).contains("Ravindra"));
    }

    /** The profile's bank part: a new IFSC is looked up and the account saved with it (updateBankDetails). */
    @Test
    public void bankDetailsFromTheProfile() {
        // Signs the vendor in without the dashboard, so no start-up dialogs stand in the way.
        backend.signIn("101");
        Activity profile = profile();
        tap(profile.findViewById(R.id.bank_tab));
        Button update = profile.findViewById(R.id.update_bank_btn);
        // The bank tab opens on the seeded account's IFSC.
        assertEquals("SBIN0001234", text(profile.getWindow().getDecorView(), R.id.ifsc_code));
        assertTrue(update.isEnabled());
        // Typing a different code starts a new lookup, which replaces bank and branch; update
        // stays enabled once it is found.
        type(profile, R.id.ifsc_code, "ICIC0004567");
        assertTrue(idleUntil(() -> "ICICI Bank".equals(text(profile.getWindow().getDecorView(), R.id.bank_name)), 10_000));
        assertEquals("Indiranagar", text(profile.getWindow().getDecorView(), R.id.branch_name));
        assertTrue(update.isEnabled());
        tap(update);
        assertTrue(toast("Bank details updated"));
        JsonObject bank = backend.data().find("bankDetails", "userId", "101");
        assertEquals("ICIC0004567", Json.str(bank, "ifscCode"));
        assertEquals("ICICI Bank", Json.str(bank, "bankName"));
        assertEquals("Indiranagar", Json.str(bank, "branch"));
    }

    /** FSSAI from the profile: Edit, licence Yes, number and expiry date, Save; the screen shows it again. */
    @Test
    public void fssaiLicenceFromTheProfile() {
        backend.signIn("101");
        tap(profile().findViewById(R.id.fssai_details));
        Intent open = started();
        Activity fssai = Screens.open(open);
        Screens.settle(backend);
        // The seeded status is not Yes, so No starts out checked.
        assertTrue("the stored status is not Yes", ((RadioButton) fssai.findViewById(R.id.fssai_no)).isChecked());
        // Edit unlocks the fields; the second tap on the same button (below) saves them.
        tap(fssai.findViewById(R.id.edit));
        tap(fssai.findViewById(R.id.fssai_yes));
        type(fssai, R.id.fssai_number, "10019022001234");
        tap(fssai.findViewById(R.id.fssai_date));
        // The expiry is set one year after the current year.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        DatePickerDialog picker = dialog(DatePickerDialog.class);
        picker.updateDate(year, Calendar.JUNE, 30);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The screen shows the date as dd/MM/yyyy with zero padding, for example 30/06.
        assertEquals("30/06/" + year, text(fssai.getWindow().getDecorView(), R.id.fssai_date));
        tap(fssai.findViewById(R.id.edit));
        assertTrue(toast(" Fssai licence saved "));
        JsonObject restaurant = backend.data().find("restaurants", "partnerId", "101");
        assertEquals("Yes", Json.str(restaurant, "fssaiStatus"));
        assertEquals("10019022001234", Json.str(restaurant, "fssaiNumber"));
        // The stored date is year-month-day without padding; Calendar.JUNE is 5, and the stored
        // month is 6 because it counts from 1.
        assertEquals(year + "-6-30", Json.str(restaurant, "expiryDate"));

        // Opening the same intent again must show the saved status, number and date.
        Activity again = Screens.open(open);
        Screens.settle(backend);
        assertTrue(((RadioButton) again.findViewById(R.id.fssai_yes)).isChecked());
        assertTrue(texts(again).containsAll(Arrays.asList("10019022001234", "30/06/" + year)));
    }

    /** The drawer's Help & Support (FAQ and Help tabs), Terms & Conditions and Privacy Policy. */
    @Test
    public void helpAndLegalFromTheDrawer() {
        NavigationView nav = dashboard().findViewById(R.id.nav_view);
        // performIdentifierAction runs the navigation item's action just as a tap on the menu item
        // would.
        nav.getMenu().performIdentifierAction(R.id.nav_support, 0);
        Intent open = started();
        assertEquals(SupportActivity.class.getName(), open.getComponent().getClassName());
        Activity support = Screens.open(open);
        Screens.settle(backend);
        List<String> faq = texts(support);
        assertTrue(faq.toString(), faq.containsAll(Arrays.asList("When are my earnings paid?", "How do I pause my store?")));
        // Only the vendor FAQ is loaded, and each answer stays hidden until its row is tapped.
        assertFalse("consumer FAQ", faq.contains("How do I track my order?"));
        assertFalse(faq.contains("Settled invoices are paid to your bank account every Monday."));
        tap(rowOf(support.getWindow().getDecorView(), "When are my earnings paid?"));
        assertTrue(texts(support).contains("Settled invoices are paid to your bank account every Monday."));

        ((TabLayout) support.findViewById(R.id.tabs)).getTabAt(1).select();
        // After switching to the Help tab (index 1) the test waits for its list.
        Screens.settle(backend);
        assertTrue(texts(support).containsAll(Arrays.asList("A customer did not collect an order", "My payout is missing")));

        // Both legal items run the same checks, and each screen must show both headings.
        for (int item : new int[] {R.id.nav_tandc, R.id.privacy_policy}) {
            nav.getMenu().performIdentifierAction(item, 0);
            open = started();
            assertEquals(item == R.id.nav_tandc ? TermsAndConditions.class.getName() : PrivacyPolicyActivity.class.getName(),
                    open.getComponent().getClassName());
            Activity legal = Screens.open(open);
            Screens.settle(backend);
            assertTrue(texts(legal).containsAll(Arrays.asList("Terms and conditions", "Privacy policy")));
        }
    }

    /** The Help tab left (back, then FAQ) before its list came: the FAQ shows (it crashed); then Help offline: the busy dialog closes and says so. */
    @Test
    public void helpLeftOrOffline() {
        backend.signIn("101");
        Activity support = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SupportActivity.class));
        Screens.settle(backend);
        TabLayout tabs = support.findViewById(R.id.tabs);
        // Holding the data lock keeps the backend from answering until the tab has been left and
        // the FAQ chosen again.
        synchronized (backend.data()) {   // the backend answers once the vendor has moved on
            tabs.getTabAt(1).select();
            shadowOf(getMainLooper()).idle();
            // The latest dialog is the busy dialog of the Help load; back closes it.
            ShadowDialog.getLatestDialog().onBackPressed();
            tabs.getTabAt(0).select();
            shadowOf(getMainLooper()).idle();
        }
        // After the lock is released the late Help answer arrives; the FAQ must still be shown,
        // without the Help items.
        Screens.settle(backend);
        assertTrue(texts(support).contains("When are my earnings paid?"));
        assertFalse(texts(support).contains("My payout is missing"));

        // With the backend released and api.url pointed at port 1 on localhost, the next Help load
        // fails.
        backend.release();
        System.setProperty("api.url", "http://127.0.0.1:1/");   // nothing listens there
        tabs.getTabAt(1).select();
        assertTrue(toast("Unable to load help"));
        assertFalse("the busy dialog is gone", ShadowDialog.getLatestDialog().isShowing());
    }

    /** The tappable row (sub_item_linear) of the shown question. */
    private static View rowOf(View root, String question) {
        // Depth-first search: the parent of the first TextView whose text equals the question is
        // returned, and null if there is none.
        if (root instanceof TextView && question.contentEquals(((TextView) root).getText())) {
            return (View) root.getParent();
        }
        // The ViewGroup check sits in the loop condition, so a leaf view ends the search at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View row = rowOf(((ViewGroup) root).getChildAt(i), question);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /**
     * The errors the forms check: a code that doesn't fit the IFSC pattern, an unknown IFSC, unequal account
     * numbers, a PAN that doesn't fit its pattern or is empty, an empty first name on the profile: nothing saved.
     */
    @Test
    public void formErrors() {
        noPayoutDetails();
        dashboard();
        Dialog form = dialog("Bank Details");
        Button submit = form.findViewById(R.id.submit_btn);
        // A code that does not fit the IFSC pattern is flagged as invalid.
        typeIn(form, R.id.ifsc_code, "HDFC123");
        assertEquals("Invalid IFSC Code", error(form, R.id.ifscInputLayout));
        // A well-formed but unknown code is looked up, the backend answers 404, and the form
        // reports that it was not found.
        typeIn(form, R.id.ifsc_code, "ABCD0999999");
        assertTrue(idleUntil(() -> "IFSC not found".equals(error(form, R.id.ifscInputLayout)), 10_000));
        assertEquals(404, backend.data().calls("getIfscCode").get(0).status);
        typeIn(form, R.id.acc_number, "50100012345678");
        typeIn(form, R.id.reenter_acc_number, "50100012345670");
        assertEquals("Account numbers do not match", error(form, R.id.reAccNoInputLayout));
        typeIn(form, R.id.acc_name, "Ravi Kumar");
        typeIn(form, R.id.ifsc_code, "HDFC0000123");
        assertTrue(idleUntil(() -> "HDFC Bank".equals(text(form, R.id.bank_name)), 10_000));
        // All fields filled and the IFSC found, yet unequal account numbers keep submit disabled
        // until they match.
        assertFalse("unequal account numbers", submit.isEnabled());
        typeIn(form, R.id.reenter_acc_number, "50100012345678");
        assertTrue(submit.isEnabled());
        // Clearing the name disables submit again.
        typeIn(form, R.id.acc_name, "");
        assertEquals("Name can not be empty", error(form, R.id.nameInputLayout));
        assertFalse(submit.isEnabled());

        Dialog pan = dialog("PAN number");
        Button save = pan.findViewById(R.id.save_pan);
        // Ten characters ending in a digit fail the PAN pattern.
        typeIn(pan, R.id.pan_number, "ABCDE12345");
        assertEquals("Invalid Pan number", error(pan, R.id.pan_number_in_layout));
        assertFalse(save.isEnabled());
        typeIn(pan, R.id.pan_number, "");
        assertEquals("Field can not be empty", error(pan, R.id.pan_number_in_layout));
        assertFalse(save.isEnabled());

        // The editor is opened directly, without the profile in front of it.
        Activity edit = Screens.open(new Intent(RuntimeEnvironment.getApplication(), EditVendorProfileActivity.class));
        Screens.settle(backend);
        type(edit, R.id.first_name, "");
        tap(edit.findViewById(R.id.ok_dialog));
        assertEquals("Please Enter first name", ((TextView) edit.findViewById(R.id.first_name)).getError().toString());
        // None of the forms may have sent a save, and no bank record exists.
        assertTrue(backend.data().calls("saveBankDetails").isEmpty());
        assertTrue(backend.data().calls("updatePanNumber").isEmpty());
        assertTrue(backend.data().calls("updateChef").isEmpty());
        assertNull(backend.data().find("bankDetails", "userId", "101"));
    }
}
