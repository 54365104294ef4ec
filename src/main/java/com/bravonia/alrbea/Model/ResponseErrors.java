/*
 * Error body parsed by Gson. It holds a message read from either the "data" or the "message" key,
 * plus per-field lists for name, email, phone, subject and text. The nested getters return an
 * empty list when a key is absent, so hasFieldErrors can compare sizes without null checks on the
 * lists. It still needs the errors object itself to be set.
 */
package com.bravonia.alrbea.Model;

import com.bravonia.alrbea.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResponseErrors {
    /**
     * Alternate lets Gson fill this field from "message" when the body uses that key instead of
     * "data".
     */
    @SerializedName(value = "data", alternate = {"message"})
    @Expose
    private String message;
    @SerializedName("errors")
    @Expose
    private Errors errors;

    public Errors getErrors() {
        return errors;
    }

    public void setErrors(Errors errors) {
        this.errors = errors;
    }

    /**
     * جلب الرساله
     *
     * @return
     */
    public String getMessage() {
        return Utils.getValueWithoutNull(message);
    }

    /**
     * أضافه الرساله
     *
     * @param message
     */

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * True when at least one of the five lists is non-empty. For example,
     * {"errors":{"email":["taken"]}} gives true and {"errors":{}} gives false. getErrors returns
     * the raw field, so a body with no "errors" key makes this call throw.
     */
    public boolean hasFieldErrors() {
        return getErrors().getName().size() != 0 || getErrors().getEmail().size() != 0 || getErrors().getPhone().size() != 0 ||
                getErrors().getSubject().size() != 0
                || getErrors().getText().size() != 0;
    }

    public static class Errors {
        @SerializedName("name")
        @Expose
        private List<String> name;
        @SerializedName("email")
        @Expose
        private List<String> email;
        @SerializedName("phone")
        @Expose
        private List<String> phone;
        @SerializedName("subject")
        @Expose
        private List<String> subject;
        @SerializedName("text")
        @Expose
        private List<String> text;

        public List<String> getName() {
            // When the key was absent, a new list is made on every call, so adding to it is not
            // stored in the field.
            return name == null ? new ArrayList<>() : name;
        }

        public void setName(List<String> name) {
            this.name = name;
        }

        public List<String> getEmail() {
            return email == null ? new ArrayList<>() : email;
        }

        public void setEmail(List<String> email) {
            this.email = email;
        }

        public List<String> getPhone() {
            return phone == null ? new ArrayList<>() : phone;
        }

        public void setPhone(List<String> phone) {
            this.phone = phone;
        }

        public List<String> getSubject() {
            return subject == null ? new ArrayList<>() : subject;
        }

        public void setSubject(List<String> subject) {
            this.subject = subject;
        }

        public List<String> getText() {
            return text == null ? new ArrayList<>() : text;
        }

        public void setText(List<String> text) {
            this.text = text;
        }

    }
}
