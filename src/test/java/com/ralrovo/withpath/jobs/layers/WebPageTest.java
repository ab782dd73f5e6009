/*
 * Checks that BaseWebActivity loads the URL it is given in its WebView, reached from two places:
 * the login screen's terms link and a route string. The terms path shows the title bar with its
 * title and turns on JavaScript. It hands tel: links to a view intent, loads other links in the
 * same WebView, and finishes on back. The route path hides the title bar. Both tests go through
 * open(), which first asserts that the intent targets BaseWebActivity.
 */
package com.ralrovo.withpath.jobs.layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.login.LoginActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.helper.RouteHelper;

import cn.ralrovo.base.BaseWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app web page opens the URL it is given, with or without its title bar. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    static {
        // Starts StandIn when the class loads, before any activity is built.
        StandIn.start();
    }

    /**
     * Fails early if the intent points at another screen, then runs setup so the page is created
     * and resumed with that intent's extras.
     */
    static BaseWebActivity open(Intent intent) {
        assertEquals(BaseWebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
    }

    @Test
    public void agreementOpensWithItsTitleAndBack() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The click only records the started intent; open() must build the page from it.
        login.findViewById(R.id.deal).performClick();
        BaseWebActivity page = open(shadowOf(login).getNextStartedActivity());
        WebView web = page.findViewById(R.id.webView);
        // The expected URL is read from AppConfig, so the test follows any change to the address.
        assertEquals(AppConfig.getUserDealAndPrivacy(), shadowOf(web).getLastLoadedUrl());
        // JavaScript must be enabled for the terms page.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, page.findViewById(R.id.include_head_layout).getVisibility());
        assertEquals("服务条款与隐私政策", ((TextView) page.findViewById(R.id.title)).getText().toString());

        // a tel: link goes to the dialer, any other link stays in the page
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));
        // The dial request is the page's next started activity: ACTION_VIEW carrying the tel: URI
        // unchanged.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // The return value is ignored; what matters is that the link is loaded in the same
        // WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://help.app.example/faq");
        assertEquals("https://help.app.example/faq", shadowOf(web).getLastLoadedUrl());

        // The back button finishes the page instead of navigating back inside the WebView.
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void linkPushOpensThePageWithoutTitleBar() {
        Application app = RuntimeEnvironment.getApplication();
        // channel=outWap selects the web page, and url keeps the rest of the string, so the
        // &size=10 inside the address survives intact.
        RouteHelper.changePage("channel=outWap&url=https://news.app.example/list?page=2&size=10");
        // changePage starts the page from the application context, so the intent is read from the
        // application's shadow.
        BaseWebActivity page = open(shadowOf(app).getNextStartedActivity());
        assertEquals("https://news.app.example/list?page=2&size=10", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // GONE rather than INVISIBLE, so the head layout takes no space on link pages.
        assertEquals(View.GONE, page.findViewById(R.id.include_head_layout).getVisibility());
    }
}
