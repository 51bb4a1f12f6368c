/*
 * Robolectric tests of the voucher screen against a backend whose vouchers depend on the signed-in
 * user id. openVouchers signs in, starts the app, points it at the backend and waits for the first
 * load. addCode enters a code through the screen's dialog and waits again. Results are checked on
 * the list, on the default voucher read through Voucher, and on the main screen's voucher label
 * after returnResult.
 */
package com.solteno.activity.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.solteno.MainActivity;
import com.solteno.TestSupport;
import com.solteno.model.Voucher;
import com.galdavex.netcab.R;

import backendstub.TaxiBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VoucherActivityTest {

    private TaxiBackend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The app is not started here, because openVouchers has to sign in before startApp.
        backend = TaxiBackend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Signs the user in, starts the app and opens the voucher screen from the main screen. */
    private VoucherActivity openVouchers(int idAppUser) {
        // The phone number is built from the id; for example, 1001 gives "+381601001".
        TestSupport.signIn(idAppUser, "+38160" + idAppUser);
        main = TestSupport.startApp();
        TestSupport.pointAt(backend);
        VoucherActivity vouchers = TestSupport.open(main, main.findViewById(R.id.txtVoucherState), VoucherActivity.class);
        // Waiting until the progress indicator closes keeps the tests from reading the screen
        // while its request is pending.
        TestSupport.waitUntil(() -> !vouchers.ProgressIndicator.isShowing());
        return vouchers;
    }

    private static void addCode(VoucherActivity vouchers, String code) {
        // Clicking TxtVoucher opens voucherDialog, whose code field and activate button are used
        // next.
        vouchers.TxtVoucher.performClick();
        vouchers.voucherDialog.EtVoucherCode.setText(code);
        vouchers.voucherDialog.BtnActivate.performClick();
        // Activation shows the progress indicator again; waiting for it to close lets the caller
        // check the outcome.
        TestSupport.waitUntil(() -> !vouchers.ProgressIndicator.isShowing());
    }

    @Test
    public void vouchersAreListedChosenAndAdded() {
        VoucherActivity vouchers = openVouchers(1001);
        TestSupport.waitUntil(() -> vouchers.rvActiveVoucher.getAdapter().getItemCount() == 2);

        // Clicking row 1 makes voucher 2 the default and shows the ibVoucher mark on that row.
        TestSupport.clickRow(vouchers.rvActiveVoucher, 1);
        assertEquals(2, Voucher.getDefaultVoucherId(vouchers));
        assertEquals(View.VISIBLE, vouchers.rvActiveVoucher.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ibVoucher).getVisibility());

        // The code is typed in lower case and listed in upper case, as the third row.
        addCode(vouchers, "night15");
        TestSupport.waitUntil(() -> vouchers.rvActiveVoucher.getAdapter().getItemCount() == 3);
        assertEquals("NIGHT15", vouchers.voucherList.get(2).getVoucherCode());

        // An unknown code adds no row and ends in a dialog with the invalid_voucher message.
        addCode(vouchers, "NOSUCHCODE");
        assertEquals(vouchers.getString(R.string.invalid_voucher),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // The screen is finished directly before its result goes to main, whose label then shows
        // the default voucher, #2.
        vouchers.finish();
        TestSupport.returnResult(main, vouchers);
        assertEquals("Voucher: #2", ((TextView) main.findViewById(R.id.txtVoucherState)).getText().toString());
    }

    @Test
    public void aUserWithoutVouchersSeesTheNoVoucherView() {
        VoucherActivity vouchers = openVouchers(2002);
        // With no vouchers, the noVoucher view shows and the list is hidden.
        TestSupport.waitUntil(() -> vouchers.noVoucher.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, vouchers.rvActiveVoucher.getVisibility());

        // Adding a code makes the list show one row, labelled with that code.
        addCode(vouchers, "RIDE200");
        TestSupport.waitUntil(() -> vouchers.rvActiveVoucher.getChildCount() == 1);
        TextView code = vouchers.rvActiveVoucher.getChildAt(0).findViewById(R.id.txtVoucherCode);
        assertEquals("Code: RIDE200", code.getText().toString());
        // A single voucher is chosen by itself.
        assertEquals(2, Voucher.getDefaultVoucherId(vouchers));
    }

    @Test
    public void anEmptyCodeIsIgnored() {
        VoucherActivity vouchers = openVouchers(2003);

        vouchers.TxtVoucher.performClick();
        // Activating with the code field left empty keeps the dialog open, and the progress
        // indicator never appears.
        vouchers.voucherDialog.BtnActivate.performClick();

        assertTrue(vouchers.voucherDialog.isShowing());
        assertFalse(vouchers.ProgressIndicator.isShowing());
    }
}
