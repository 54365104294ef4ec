/*
 * Gson model of one code entry: each field is bound by @SerializedName to a JSON key of the same
 * spelling and marked @Expose, so a Gson set to require @Expose still reads and writes it. Every
 * String getter routes the stored value through Utils.getValueWithoutNull. The setters store the
 * argument as given, null included.
 */
package com.bravonia.alrbea.Model;

import com.bravonia.alrbea.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfoOfCode {


        public int getId() {
                return id;
        }

        public void setId(int id) {
                this.id = id;
        }

        /**
         * is_used is kept as a String, not a boolean, so whatever JSON string value arrives is
         * stored unparsed.
         */
        public String getIs_used() {
                return Utils.getValueWithoutNull(is_used);
        }

        public void setIs_used(String is_used) {
                this.is_used = is_used;
        }

        public String getStatus_id() {
                return Utils.getValueWithoutNull(status_id);
        }

        public void setStatus_id(String status_id) {
                this.status_id = status_id;
        }

        public String getDevice_id() {
                return Utils.getValueWithoutNull(device_id);
        }

        public void setDevice_id(String device_id) {
                this.device_id = device_id;
        }

        public String getCode() {
                return Utils.getValueWithoutNull(code);
        }

        public void setCode(String code) {
                this.code = code;
        }

        public String getPhone() {
                return Utils.getValueWithoutNull(phone);
        }

        public void setPhone(String phone) {
                this.phone = phone;
        }

        public String getName() {
                return Utils.getValueWithoutNull(name);
        }

        public void setName(String name) {
                this.name = name;
        }

        public String getMessage() {
                return Utils.getValueWithoutNull(message);
        }

        public void setMessage(String message) {
                this.message = message;
        }

        /**
         * Primitive int: when the JSON has no "id" key Gson leaves this at 0, so 0 cannot be told
         * apart from a missing id.
         */
        @SerializedName("id")
        @Expose
        private int id;

        @Expose
        @SerializedName("is_used")
        private String is_used;

        @Expose
        @SerializedName("status_id")
        private String status_id;

        @Expose
        @SerializedName("device_id")
        private String device_id;

        @Expose
        @SerializedName("code")
        private String code;

        @Expose
        @SerializedName("phone")
        private String phone;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("message")
        private String message;

}
