/*
 * Checks which server versions make the init presenter offer an update to an app at 1.0.0, and
 * whether that offer is forced. Each call to answer feeds one canned successful response through a
 * new presenter into a shared view stub. The stub writes every offer it receives into one list,
 * and the test compares that list with the expected offers.
 */
package com.jalmevik.library.boat.presenter2;

import static org.junit.Assert.assertEquals;

import com.jalmevik.library.boat.view.InitView;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonInit;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseInitResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Which server versions make Home offer an update to the app's 1.0.0, and with which force flag. */
@RunWith(RobolectricTestRunner.class)
public class InitPresenterTest {

    /**
     * Collects one entry per offer, in the order the offers arrive. An entry is the offered URL,
     * followed by " forced" when the force flag is set.
     */
    private final List<String> offers = new ArrayList<String>();

    private final InitView view = new InitView() {
        public void onInitObserver(boolean isNew, String url, String desc, boolean force) {
            offers.add(url + (force ? " forced" : ""));
        }
        public void showLoading() { }
        public void hideLoading() { }
        public void showError(String message) { }
    };

    /**
     * The URL is set to the version itself, so each recorded offer shows which version caused it.
     * A new presenter is built for each answer, so no state carries over from one answer to the
     * next.
     */
    private void answer(String version, boolean force) {
        ResponseInitResults results = new ResponseInitResults();
        results.setVersion(version);
        results.setUrl(version);
        results.setForceUpdate(force);
        GsonInit init = new GsonInit();
        init.setIs_success(1);
        init.setResponse(results);
        new InitPresenter(RuntimeEnvironment.getApplication(), view).onData(init, ApiUrls.initVerify());
    }

    @Test
    public void onlyANumericallyHigherVersionIsOffered() {
        answer("1.0.1", false);
        answer("2", true);
        answer("1.0.0", false);
        answer("1.0.0.0", false);
        answer("0.10.0", false);
        assertEquals("[1.0.1, 2 forced]", offers.toString());
    }
}
