/*
 * Lets the user choose a username and saves it on validation. While typing, input is kept free of
 * whitespace and capped at 45 characters. A text watcher reformats the first typed character
 * through a string resource. confirm checks the length after dropping a leading "@", and
 * updateUsername stores the name through UserManager and closes the hosting activity with an OK
 * result.
 */
package com.lorlalin.ui.connect;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.core.user.UserManager;
import com.lorlalin.utils.ToastUtils;
import com.lorlalin.utils.Ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirstConnectFragment extends Fragment implements ConnectFragment {


    /**
     * True while the field is empty, so only the first character of a fresh entry is reformatted.
     */
    private boolean isTextInit = true;

    @Bind(R.id.userName)
    EditText userName;

    private Callback callback;

    public static FirstConnectFragment newInstance() {
        FirstConnectFragment fragment = new FirstConnectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_first_connect, container, false);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        ButterKnife.bind(this, root);

        userName.requestFocus();

        // Rejects any input chunk that contains whitespace
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        // Returning an empty string drops the whole inserted chunk, so pasting "ab
                        // c" inserts nothing; returning null keeps the input as typed.
                        return "";
                    }
                }
                return null;
            }

        };

        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When a single character other than "@" is typed into an empty field, the text is
                // replaced by the username string formatted with that character. The cursor moves
                // to index 2 of the new text, and the flag is then cleared so later edits are left
                // alone.
                if(s.length() == 1 && isTextInit && !s.toString().startsWith("@")){
                    userName.setText(getResources().getString(R.string.username,s));
                    userName.setSelection(2);
                    isTextInit = false;
                }
                // Emptying the field re-arms the reformatting for the next first character.
                if (s.length() == 0) {
                    isTextInit = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The whitespace filter runs first, then the 45-character cap.
        userName.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(45)});

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @OnClick(R.id.validateName)
    public void confirm() {
        if (checkFields()) {
            updateUsername(userName.getText().toString());
        }
    }

    private boolean checkFields() {
        String nameProfile = userName.getText().toString();

        if (nameProfile.startsWith("@")) {
            nameProfile = nameProfile.replaceFirst("@", "");
        }

        if (!isNameValid(nameProfile)) {
            ToastUtils.getInstance().showSnackError(getActivity(), R.id.content, getString(R.string.first_connect_error));
            return false;
        }
        return true;
    }

    private boolean isNameValid(String nameProfile) {
        return (nameProfile.length() >= 3) && (nameProfile.length() <= 45);
    }

    /**
     * Returns true for null or blank input; otherwise returns true as soon as any character falls
     * outside ASCII letters and digits, so "ab_1" gives true and "ab1" gives false.
     */
    public boolean hasSpecialCharacter(String s) {

        if (s == null || s.trim().isEmpty()) {
            System.out.println("Incorrect format of string");
            return true;
        }

        Pattern p = Pattern.compile("[^A-Za-z0-9]");

        Matcher m = p.matcher(s);
        return m.find();
    }

    private void updateUsername(String username) {

        // The stored name never carries the leading "@" shown in the field.
        if (username.startsWith("@")) {
            username = username.replaceFirst("@", "");
        }
        UserManager.get().changeUserName(username, getContext());
        // Without an activity the name is still saved, but hiding the keyboard and finishing are
        // skipped.
        if (getActivity() != null) {
            Ui.hideKeyboard(getActivity(), userName.getWindowToken());
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onBackPressed(ConnectActivity activity) {

    }

    public interface Callback {
        void onValidateClicked();
    }
}
