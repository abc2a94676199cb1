/*
 * Robolectric tests of AppActivity's Play Billing calls against the billing stub. Each test stocks
 * the stub's static catalog and owned purchases, or sets its response codes, before or after
 * launch. It then reads the playBillingCallback messages recorded for the C++ side. A failure
 * message always takes the stub's "Billing response N" form.
 */
package org.cocos2dx.cpp;

import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.e_2;

import java.util.List;

import org.cocos2dx.lib.ShadowAppActivity;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BillingTest extends GameTestBase {
    /**
     * Response code the stub reports on failure; it becomes "Billing response 6".
     */
    private static final int ERROR = 6;

    private static String billing(String result, String message) {
        return "playBillingCallback " + result + " " + message;
    }

    private static void stockTheStore() {
        a_2.catalog.add(new e_2("pkg_animals_1", "Animals 1", "Twenty animal puzzles", "¥120"));
        a_2.catalog.add(new e_2("remove_ads", "Remove ads", "No more ads", "¥360"));
    }

    @Test
    public void theStoreListingSendsProductsAndPaidPurchasesAsOneMessage() {
        stockTheStore();
        // State 1 is purchased and state 2 is pending, so only the first purchase appears in the
        // message below.
        a_2.owned.add(new Purchase("remove_ads", "token-paid", 1, true));
        a_2.owned.add(new Purchase("pkg_animals_1", "token-pending", 2, false));

        start(new Intent(Intent.ACTION_MAIN));

        // Products appear in catalog order, followed by the paid purchases with their tokens.
        assertEquals(List.of(billing("0x00010001", "OK"), billing("0x00020001",
                "{\"productDetails\":["
                        + "{\"productId\":\"pkg_animals_1\",\"name\":\"Animals 1\",\"description\":\"Twenty animal puzzles\",\"formattedPrice\":\"¥120\"},"
                        + "{\"productId\":\"remove_ads\",\"name\":\"Remove ads\",\"description\":\"No more ads\",\"formattedPrice\":\"¥360\"}],"
                        + "\"purchases\":[{\"productId\":\"remove_ads\",\"purchaseToken\":\"token-paid\"}]}")),
                callbacks().stream().filter(c -> c.startsWith("playBillingCallback")).toList());
    }

    @Test
    public void failedQueriesRetryThreeTimesThenReportTheirFailure() {
        a_2.purchasesQueryResponse = ERROR;
        a_2.productsQueryResponse = ERROR;
        launch();

        // Both queries fail and are retried, so nothing arrives during the first 14000 ms.
        idleFor(14000);
        assertEquals(List.of(), callbacks());
        idleFor(1000);
        // One query's failure is reported at 15 s, and the other's 15 s later.
        assertEquals(List.of(billing("0x00020002", "Billing response 6")), callbacks());
        idleFor(15000);
        assertEquals(List.of(billing("0x00020002", "Billing response 6"), billing("0x00020003", "Billing response 6")),
                callbacks());
    }

    @Test
    public void aPaidPurchaseIsAcknowledgedAndReportedWithItsToken() {
        stockTheStore();
        launch();
        // Lets the next flow succeed; the stub then resets it to cancelled.
        a_2.nextPurchaseResponse = a_2.OK;

        AppActivity.purchase("remove_ads");
        idle();

        Purchase purchase = a_2.owned.get(0);
        // The new purchase starts unacknowledged in the stub, so true here shows that AppActivity
        // acknowledged it.
        assertTrue(purchase.f());
        assertEquals(List.of(billing("0x00030001", purchase.d())), callbacks());
    }

    @Test
    public void purchasesThatFailReportWhy() {
        stockTheStore();
        launch();

        // A product missing from the catalog is refused with its id; the following remove_ads flow
        // ends cancelled, so it reports response 1.
        AppActivity.purchase("pkg_unknown");
        AppActivity.purchase("remove_ads");
        idle();
        a_2.nextPurchaseResponse = ERROR;
        AppActivity.purchase("remove_ads");
        idle();
        a_2.nextPurchaseResponse = a_2.OK;
        a_2.acknowledgeResponse = ERROR;
        AppActivity.purchase("pkg_animals_1");
        idle();

        // The error flow reports 0x00030005, and the failed acknowledgement reports 0x00030006
        // after a successful purchase.
        assertEquals(List.of(billing("0x00030003", "pkg_unknown"), billing("0x00030002", "Billing response 1"),
                billing("0x00030005", "Billing response 6"), billing("0x00030006", "Billing response 6")),
                callbacks());
    }
}
