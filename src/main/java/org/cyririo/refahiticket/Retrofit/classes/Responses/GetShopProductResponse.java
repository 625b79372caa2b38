/*
 * Models the JSON body of a shop product listing as Gson reads it. The top-level productList array
 * becomes ProductInfo objects, and each of a product's three picture slots may carry a nested
 * FileInfo, which in turn nests an InputStreamInfo. Gson fills the private fields by reflection
 * through their @SerializedName keys, and the getters only return them, so values are read-only
 * after parsing. A key missing from the JSON leaves its field at the Java default: 0 for numbers,
 * false for flags and null for strings and objects.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetShopProductResponse {
    @SerializedName("productList")
    private List<ProductInfo> productList;

    /**
     * Returns null, not an empty list, when the response has no productList key; Gson takes the
     * element type ProductInfo from the field's generic declaration.
     */
    public List<ProductInfo> getProductList() {
        return productList;
    }

    /**
     * Declared static, so an instance needs no enclosing GetShopProductResponse.
     */
    public static class ProductInfo {
        @SerializedName("productId")
        private int productId;
        @SerializedName("productName")
        private String productName;
        /**
         * This price, productOffPrice and myPrice are int. A JSON value with a fraction, or one
         * above 2147483647 such as 2500000000, makes Gson throw, and then the whole response fails
         * to parse.
         */
        @SerializedName("productPrice")
        private int productPrice;
        @SerializedName("allowBuy")
        private boolean allowBuy;
        @SerializedName("productCmnt")
        private String productCmnt;

        /**
         * Each product carries its own shop id, name, address and picture rather than a reference
         * to a separate shop object.
         */
        @SerializedName("shopId")
        private int shopId;
        @SerializedName("shopName")
        private String shopName;
        @SerializedName("shopAddress")
        private String shopAddress;
        @SerializedName("shopPic1")
        private String shopPic1;

        @SerializedName("reservable")
        private boolean reservable;


        @SerializedName("darsadOrPrice")
        private boolean darsadOrPrice;
        @SerializedName("genderTypeId")
        private int genderTypeId;
        @SerializedName("genderTypeName")
        private String genderTypeName;


        @SerializedName("zarfiat")
        private int zarfiat;



        /**
         * Each of the three picture slots has a plain string and a FileInfo object under separate
         * keys. Gson sets them independently, so either can be null while the other is present.
         */
        @SerializedName("productPic1")
        private String productPic1;
        @SerializedName("productPic1File")
        private FileInfo productPic1File;

        @SerializedName("productPic2")
        private String productPic2;
        @SerializedName("productPic2File")
        private FileInfo productPic2File;

        @SerializedName("productPic3")
        private String productPic3;
        @SerializedName("productPic3File")
        private FileInfo productPic3File;


        @SerializedName("productOffPrice")
        private int productOffPrice;

        @SerializedName("myPrice")
        private int myPrice;

        @SerializedName("isDiscount")
        private boolean isDiscount;
        @SerializedName("isPopular")
        private boolean isPopular;


        @SerializedName("shanbeh")
        private boolean IsSaturday;
        @SerializedName("yekshanbeh")
        private boolean IsSunday;
        @SerializedName("doshanbeh")
        private boolean IsMonday;
        @SerializedName("seshanbeh")
        private boolean IsTuesday;
        @SerializedName("chaharshanbeh")
        private boolean IsWednesday;
        @SerializedName("panjshanbeh")
        private boolean IsThursday;
        @SerializedName("jomeh")
        private boolean IsFriday;


        /**
         * The per-day comment strings use the same day keys with a Cmnt suffix. They are separate
         * fields, so a day's comment can be non-null while its flag is false.
         */
        @SerializedName("shanbehCmnt")
        private String shanbehCmnt;
        @SerializedName("yekshanbehCmnt")
        private String yekshanbehCmnt;
        @SerializedName("doshanbehCmnt")
        private String doshanbehCmnt;
        @SerializedName("seshanbehCmnt")
        private String seshanbehCmnt;
        @SerializedName("chaharshanbehCmnt")
        private String chaharshanbehCmnt;
        @SerializedName("panjshanbehCmnt")
        private String panjshanbehCmnt;
        @SerializedName("jomehCmnt")
        private String jomehCmnt;



        public int getProductId() { return productId; }
        public String getProductName() { return productName; }

        public int getShopId() { return shopId; }
        public String getShopName() { return shopName; }
        public String getShopAddress() { return shopAddress; }
        public String getShopPic1() { return shopPic1; }

        public boolean isAllowBuy() { return allowBuy; }
        public boolean isDarsadOrPrice() { return darsadOrPrice; }

        public int getGenderTypeId() { return genderTypeId; }
        public String getGenderTypeName() { return genderTypeName; }

        public int getProductPrice() { return productPrice; }
        public int getMyPrice() { return myPrice; }
        public int getProductOffPrice() { return productOffPrice; }
        public String getProductCmnt() { return productCmnt; }




        public boolean isReservable() { return reservable; }

        public String getProductPic1() { return productPic1; }
        public FileInfo getProductPic1File() { return productPic1File; }
        public String getProductPic2() { return productPic2; }
        public FileInfo getProductPic2File() { return productPic2File; }
        public String getProductPic3() { return productPic3; }
        public FileInfo getProductPic3File() { return productPic3File; }

        public int getZarfiat() { return zarfiat; }
        public boolean isDiscount() { return isDiscount; }
        public boolean isPopular() { return isPopular; }


        public boolean isSaturday() { return IsSaturday; }
        public boolean isSunday() { return IsSunday; }
        public boolean isMonday() { return IsMonday; }
        public boolean isTuesday() { return IsTuesday; }
        public boolean isWednesday() { return IsWednesday; }
        public boolean isThursday() { return IsThursday; }
        public boolean isFriday() { return IsFriday; }


        public String getShanbehCmnt() { return shanbehCmnt; }
        public String getYekshanbehCmnt() { return yekshanbehCmnt; }
        public String getDoshanbehCmnt() { return doshanbehCmnt; }
        public String getSeshanbehCmnt() { return seshanbehCmnt; }
        public String getChaharshanbehCmnt() { return chaharshanbehCmnt; }
        public String getPanjshanbehCmnt() { return panjshanbehCmnt; }
        public String getJomehCmnt() { return jomehCmnt; }

    }

    // --- FileInfo برای پوشش FileName و InputStream ---
    public static class FileInfo {
        /**
         * Describes a file as the server reports it: a long byte length, a content-type string and
         * a name. No file content is held here.
         */
        @SerializedName("contentLength")
        private long contentLength;
        @SerializedName("contentType")
        private String contentType;
        @SerializedName("fileName")
        private String fileName;

        /**
         * Holds only the stream's reported properties, never readable bytes; InputStreamInfo has
         * no method that yields data.
         */
        @SerializedName("inputStream")
        private InputStreamInfo inputStream;

        public long getContentLength() { return contentLength; }
        public String getContentType() { return contentType; }
        public String getFileName() { return fileName; }
        public InputStreamInfo getInputStream() { return inputStream; }

        /**
         * Flags and numbers that mirror a stream's capabilities. length and position are long and
         * the two timeouts are int, and each defaults to 0 or false when absent.
         */
        public static class InputStreamInfo {
            @SerializedName("canRead")
            private boolean canRead;
            @SerializedName("canSeek")
            private boolean canSeek;
            @SerializedName("canTimeout")
            private boolean canTimeout;
            @SerializedName("canWrite")
            private boolean canWrite;
            @SerializedName("length")
            private long length;
            @SerializedName("position")
            private long position;
            @SerializedName("readTimeout")
            private int readTimeout;
            @SerializedName("writeTimeout")
            private int writeTimeout;

            public boolean isCanRead() { return canRead; }
            public boolean isCanSeek() { return canSeek; }
            public boolean isCanTimeout() { return canTimeout; }
            public boolean isCanWrite() { return canWrite; }
            public long getLength() { return length; }
            public long getPosition() { return position; }
            public int getReadTimeout() { return readTimeout; }
            public int getWriteTimeout() { return writeTimeout; }
        }
    }

}
