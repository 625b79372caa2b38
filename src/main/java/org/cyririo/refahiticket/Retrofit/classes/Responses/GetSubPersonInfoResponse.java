/*
 * Models one sub-person record as Gson reads it: identity, family relation, birth dates, picture,
 * and the sazman group and sazman fields. The getters return values as parsed, except getPic,
 * which turns the stored relative path into a full address under Master.API_HOST_NAME.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

import com.google.gson.annotations.SerializedName;

import org.cyririo.refahiticket.Master;

    public class GetSubPersonInfoResponse {
        @SerializedName("subPersonId")
        private int subPersonId;

        @SerializedName("personId")
        private int personId;

        @SerializedName("personFullName")
        private String personFullName;

        @SerializedName("name")
        private String name;

        @SerializedName("family")
        private String family;

        @SerializedName("mobile")
        private String mobile;

        @SerializedName("familyTypeId")
        private int familyTypeId;

        @SerializedName("familyTypeName")
        private String familyTypeName;

        @SerializedName("birthDate")
        private String birthDate;

        @SerializedName("shamsiBirthDate")
        private String shamsiBirthDate;

        @SerializedName("pic")
        private String pic;

        @SerializedName("picFile")
        private String picFile;

        /**
         * accept defaults to false when the key is absent, the same as an explicit false.
         */
        @SerializedName("accept")
        private boolean accept;

        @SerializedName("sazmanGroupId")
        private int sazmanGroupId;

        @SerializedName("sazmanGroupName")
        private String sazmanGroupName;

        @SerializedName("sazmanId")
        private int sazmanId;

        @SerializedName("sazmanName")
        private String sazmanName;

        // Getters
        public int getSubPersonId() { return subPersonId; }
        public int getPersonId() { return personId; }
        public String getPersonFullName() { return personFullName; }
        public String getName() { return name; }
        public String getFamily() { return family; }
        public String getMobile() { return mobile; }
        public int getFamilyTypeId() { return familyTypeId; }
        public String getFamilyTypeName() { return familyTypeName; }
        public String getBirthDate() { return birthDate; }
        public String getShamsiBirthDate() { return shamsiBirthDate; }
        /**
         * Strips one leading ~/, then one leading /, then prefixes Master.API_HOST_NAME and a
         * slash. For example, ~/Uploads/a.jpg and /Uploads/a.jpg both give
         * API_HOST_NAME/Uploads/a.jpg. The stripped value is written back into pic, so later calls
         * work on it.
         */
        public String getPic() {
            if (pic != null && !pic.isEmpty()) {
                // حذف ~/ یا / در ابتدای URL‌های نسبی
                pic = pic.replaceFirst("^~/", "");
                pic = pic.replaceFirst("^/", "");

                // چسباندن به API_HOST_NAME
                return Master.API_HOST_NAME + "/" + pic;
            }
            // A null or empty pic yields null rather than a bare host address, so callers must
            // check the result before loading an image.
            return null;
        }
        public boolean isAccept() { return accept; }
        public int getSazmanGroupId() { return sazmanGroupId; }
        public String getSazmanGroupName() { return sazmanGroupName; }
        public int getSazmanId() { return sazmanId; }
        public String getSazmanName() { return sazmanName; }
        /**
         * Returned raw, without the host prefix that getPic adds.
         */
        public String getPicFile() {
            return picFile;
        }
    }
