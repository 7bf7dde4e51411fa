/*
 * Builds a settings screen that picks which root URL the app loads, and gives other code static
 * lookups into the same URL list. The list is rebuilt on each call from the Configuration values,
 * the stored custom URL and the base URL that Utils returns. The spinner holds the list in its tag
 * so the selection listener can copy the chosen entry into the edit box, which is editable only
 * for the custom entry. Save writes the chosen position and, for the custom entry, the typed URL
 * to default shared preferences, then finishes the host activity with RESULT_OK.
 */
package com.torrelin.eshop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrelin.eshop.config.Global;
import com.torrelin.eshop.log.Configuration;
import com.torrelin.eshop.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PrefFragment extends Fragment {
    /**
     * Index 1 of the URL list is the user-editable custom root URL; the save handler and the
     * selection listener both test against it.
     */
    private static final int POS_CUST_URL = 1;
    private static final String KEY_SERVER_CUSTURL = "customizedRootUrl";
    private static final String KEY_SERVER_ID = "serverId";
    /**
     * Configuration key prefix; the list reads it with the suffixes ".0" and ".1".
     */
    static final String HOME_URL = "eshop" + ".homeUrl";
    static final String ITEM_URL = "eshop.url";

    Spinner spinnerUrl;
    TextView tvSelect;
    EditText editUrl;
    Button buttonSave;
    List<String> urls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater localInflater = inflater.cloneInContext(getActivity());
        View rootView = localInflater.inflate(R.layout.root_url, null);
        editUrl = (EditText) rootView.findViewById(R.id.editUrl);
        editUrl.setEnabled(false);

        spinnerUrl = (Spinner) rootView.findViewById(R.id.spinnerUrlSelect);
        tvSelect = (TextView)rootView.findViewById(R.id.tvUrlSelect);
        Context context = getActivity();
        // Restores the saved position; when nothing has been saved it starts at 0.
        int urlIndex = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(KEY_SERVER_ID, 0);

        // Only positions 0 and 1 are restored, so a saved value of 2 or more falls back to the
        // first root URL.
        if(urlIndex > 1) urlIndex = 0;
        urls = getCurrentConfiguredUrlList(context);

        // The tag lets the anonymous listener reach the list without another field lookup; the
        // listener casts it back to List<String>.
        spinnerUrl.setTag(urls);
        spinnerUrl.setSelection(urlIndex);
        spinnerUrl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is taken from the clicked view rather than the position argument,
                // then used to index the tagged list.
                int pos = parent.getPositionForView(view);
                String url = ((List<String>)spinnerUrl.getTag()).get(pos);
                editUrl.setText(url);
                if(pos == POS_CUST_URL) { // 点选自定义url
                    editUrl.setEnabled(true);
                } else {
                    editUrl.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        buttonSave = (Button)rootView.findViewById(R.id.buttonPrefSave);
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                SharedPreferences.Editor editor = sp.edit();
                // The position is stored for every entry, but the custom text is written only for
                // position 1, so other selections keep any earlier custom URL.
                editor.putInt(KEY_SERVER_ID, spinnerUrl.getSelectedItemPosition());
                if(spinnerUrl.getSelectedItemPosition() == POS_CUST_URL) {
                    editor.putString(KEY_SERVER_CUSTURL, editUrl.getText().toString());
                }
                // commit() writes synchronously, so the value is on disk before finish() returns
                // control to the caller.
                editor.commit();

                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
        return rootView;
    }

    /**
     * Returns seven entries in a fixed order: 0 configured home URL, 1 stored custom URL (default
     * is the configured ".1" value, or "" when that is absent), 2 the ".home" item URL, 3 to 6 the
     * base URL from Utils followed by the items, activity, cart and user paths.
     */
    static List<String> getCurrentConfiguredUrlList(Context context) {
        List<String> urls = new ArrayList<String>();

        urls.add(Configuration.get(HOME_URL + ".0"));
        urls.add(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(KEY_SERVER_CUSTURL,
                Configuration.get(HOME_URL + "." + POS_CUST_URL, "")));

        urls.add(Configuration.get(ITEM_URL + ".home", ""));
        urls.add(Utils.baseUrlGetFromStringXML(context) + Configuration.get(ITEM_URL + ".items", ""));
        urls.add(Utils.baseUrlGetFromStringXML(context) + Configuration.get(ITEM_URL + ".activity", ""));
        urls.add(Utils.baseUrlGetFromStringXML(context) + Configuration.get(ITEM_URL + ".cart", ""));
        urls.add(Utils.baseUrlGetFromStringXML(context) + Configuration.get(ITEM_URL + ".user", ""));

        return urls;
    }

    /**
     * Outside debug mode this always returns entry 0. In debug mode the saved index is used: a
     * saved 5 gives the base URL plus the activity path, while a saved index of 7 or more falls
     * back to 0.
     */
    public static String getCurrentConfiguredUrl(Context context) {
        int idx = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(KEY_SERVER_ID, 0);
        List<String> urls = getCurrentConfiguredUrlList(context);

        if(Global.isDebugMode() == false || idx >= urls.size()) {
            idx = 0;
        }
        return urls.get(idx);
    }

    /**
     * Offsets type by one, so type 0 gives the custom URL and type 2 gives the base URL plus the
     * items path. A type below -1 or above 5 throws IndexOutOfBoundsException.
     */
    public static String getCurrentConfiguredUrl(Context context, int type) {
        List<String> urls = getCurrentConfiguredUrlList(context);
        return urls.get(type + 1);
    }
}
