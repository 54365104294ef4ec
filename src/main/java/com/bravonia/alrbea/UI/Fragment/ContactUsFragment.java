/*
 * Contact form that checks five fields locally, sends them to the contact-us endpoint and shows
 * any server field errors on the matching inputs. onCreateView binds the views and then wires the
 * send button; SetParameter does nothing. A request is sent only when isValid passes. The loading
 * dialog shown before the request is dismissed in both the success and failure callbacks. On
 * success the form is cleared. On failure, the type of the message decides between per-field
 * errors, a server text or a generic try-again alert.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.bravonia.alrbea.APIs.AlrabeeaTimesRequests;
import com.bravonia.alrbea.APIs.ConstantsOfApp;
import com.bravonia.alrbea.Interface.OnCompleteListener;
import com.bravonia.alrbea.Model.ResponseErrors;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.Utils;

public class ContactUsFragment extends AlrabeeaTimesFragment {
    private static final String TAG = "ContactUsFragment";

    private View contactUsView;

    private EditText fullNameEditText;
    private EditText emailEditText;
    private EditText mobileNumberEditText;
    private EditText subjectEditText;
    private EditText bodyOfMessageEditText;
    private Button sendButton;

    private Dialog loadingDialog;

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    //region onCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before SetAction, which uses the buttons and inputs it looks up.
        contactUsView = inflater.inflate(R.layout.fragment_contact_us, container, false);
        initView();
        SetParameter();
        SetAction();
        return contactUsView;
    }
    //endregion

    //region initView
    private void initView() {
        fullNameEditText = contactUsView.findViewById(R.id.fullName_EditText_ContactUsFragment);
        emailEditText = contactUsView.findViewById(R.id.email_EditText_ContactUsFragment);
        mobileNumberEditText = contactUsView.findViewById(R.id.mobileNumber_EditText_ContactUsFragment);
        subjectEditText = contactUsView.findViewById(R.id.subject_EditText_ContactUsFragment);
        bodyOfMessageEditText = contactUsView.findViewById(R.id.bodyOfMessage_EditText_ContactUsFragment);
        sendButton = contactUsView.findViewById(R.id.send_Button_ContactUsFragment);
        // The loading dialog is created once and reused for every send.
        loadingDialog = Utils.initLoadingDialog(getAppCompatActivity());
    }
    //endregion

    //region SetParameter
    private void SetParameter() {
    }

    //endregion

    //region SetAction
    private void SetAction() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isValid clears and sets the field errors itself. When it returns false nothing
                // is sent and its errors stay visible.
                if (isValid()) {
                    loadingDialog.show();
                    // Arguments go in this order: context, endpoint, name, email, phone, subject,
                    // body, then the callback. The texts are sent exactly as typed, without
                    // trimming.
                    AlrabeeaTimesRequests.contactUs(
                            getAppCompatActivity(),
                            ConstantsOfApp.CONTACT_US,
                            fullNameEditText.getText().toString(),
                            emailEditText.getText().toString(),
                            mobileNumberEditText.getText().toString(),
                            subjectEditText.getText().toString(),
                            bodyOfMessageEditText.getText().toString(),
                            new OnCompleteListener<String, Object>() {
                                @Override
                                public void onSuccess(String message) {
                                    // The dialog is dismissed before the alert and the clearing,
                                    // so the form is usable again straight away.
                                    loadingDialog.dismiss();
                                    Utils.showSuccessAlert(getAppCompatActivity(), "" + message);
                                    // Only a success clears the inputs. After a failure the typed
                                    // values stay so they can be corrected.
                                    clearAllView();
                                }

                                @Override
                                public void onFail(Object message) {
                                    loadingDialog.dismiss();
                                    // An Errors object means the server rejected particular
                                    // fields. Each non-empty list puts its first message on the
                                    // matching input; for example, a name list with two messages
                                    // shows only the first under full name.
                                    if (message instanceof ResponseErrors.Errors) {
                                        // The Errors object is wrapped in a ResponseErrors so its
                                        // getters can be used to reach the lists.
                                        ResponseErrors errors = new ResponseErrors();
                                        errors.setErrors((ResponseErrors.Errors) message);
                                        if (errors.getErrors().getName().size() > 0)
                                            fullNameEditText.setError(errors.getErrors().getName().get(0));
                                        if (errors.getErrors().getEmail().size() > 0)
                                            emailEditText.setError(errors.getErrors().getEmail().get(0));
                                        if (errors.getErrors().getPhone().size() > 0)
                                            mobileNumberEditText.setError(errors.getErrors().getPhone().get(0));
                                        if (errors.getErrors().getSubject().size() > 0)
                                            subjectEditText.setError(errors.getErrors().getSubject().get(0));
                                        if (errors.getErrors().getText().size() > 0)
                                            bodyOfMessageEditText.setError(errors.getErrors().getText().get(0));
                                    } else if (message instanceof String) {
                                        // A plain string from the server is shown as the alert
                                        // text.
                                        Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), (String) message);
                                    } else {
                                        // Any other failure value, including null, gets the
                                        // generic try-again text.
                                        Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                                    }
                                }
                            });
                }
            }
        });
    }
    //endregion

    private void clearAllView() {
        fullNameEditText.setText("");
        emailEditText.setText("");
        mobileNumberEditText.setText("");
        subjectEditText.setText("");
        bodyOfMessageEditText.setText("");
    }

    //region isValid
    private boolean isValid() {
        boolean isValid = true;

        // All errors are cleared first, so only this pass's problems show. That also removes
        // server errors left from an earlier send.
        fullNameEditText.setError(null);
        emailEditText.setError(null);
        mobileNumberEditText.setError(null);
        subjectEditText.setError(null);
        bodyOfMessageEditText.setError(null);

        // Every field is checked even after one fails, so all the problems appear together. A
        // value made only of spaces is not empty and passes.
        if (fullNameEditText.getText().toString().isEmpty()) {
            fullNameEditText.setError(getString(R.string.this_field_is_required));
            isValid = false;
        }
        // The format is checked only when the field is not empty, so an empty email shows the
        // required message rather than the invalid-address one.
        if (emailEditText.getText().toString().isEmpty()) {
            emailEditText.setError(getString(R.string.this_field_is_required));
            isValid = false;
        } else if (!Utils.isEmailValid(emailEditText.getText().toString())) {
            emailEditText.setError(getString(R.string.the_email_must_be_a_valid_email_address));
            isValid = false;
        }
        if (mobileNumberEditText.getText().toString().isEmpty()) {
            mobileNumberEditText.setError(getString(R.string.this_field_is_required));
            isValid = false;
        }
        if (subjectEditText.getText().toString().isEmpty()) {
            subjectEditText.setError(getString(R.string.this_field_is_required));
            isValid = false;
        }
        if (bodyOfMessageEditText.getText().toString().isEmpty()) {
            bodyOfMessageEditText.setError(getString(R.string.this_field_is_required));
            isValid = false;
        }
        return isValid;
    }
    //endregion
}
