/*
 * Shows one string, passed in through the arguments Bundle, centred in a TextView built in code.
 */
package co.evrato.mercury.fragm;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page that shows one text, centred.
 */
public class TextFragment extends Fragment {

    private static final String KEY_TEXT = "key_text";

    /**
     * The text travels in the arguments because the system keeps a fragment's arguments and
     * restores them when it recreates the fragment, which a constructor parameter would not
     * survive.
     */
    public static TextFragment newInstance(String text) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TEXT, text);
        TextFragment fragment = new TextFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        // A fragment created without arguments, for example by calling the constructor directly,
        // shows no text.
        textView.setText(getArguments() != null ? getArguments().getString(KEY_TEXT) : null);
        return textView;
    }
}
