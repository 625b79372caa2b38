/*
 * Builds requests for an external point-of-sale service and sends them as intents. A sale starts
 * an activity, while printing, status queries and paper checks start the service component
 * directly. Receipts go from drawText into bitmaps, then saveFile writes them to numbered image
 * files in external storage, and only then does printBitMap send the image count to the service.
 * The static Preparation flag is shared state: printText1 sets it, and the next drawText call uses
 * the compact layout and clears it.
 */
package org.cyririo.refahiticket.NewPOS;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.cyririo.refahiticket.Lib;
import org.cyririo.refahiticket.Master;
import org.cyririo.refahiticket.Util.ShamsiDateUtil;

public class NEWPOS_Util {
    private final static char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
    private static boolean Preparation = false;

    /**
     * Starts the sale activity with the amount exactly as given. The ID extra is added only for a
     * non-null, non-empty GhabzId, so a null or "" id sends no ID key at all.
     */
    public static void sendTransaction(Context context
            , String GhabzId
            , String Amount) {

        Intent InSaleSA=new Intent("com.pec.smartpos.cpsdk");
        InSaleSA.putExtra("transactionType","Sale");
        InSaleSA.putExtra("CompanyName",NEWPOS_TAG.CompanyName_Value);
        if(GhabzId!=null && !GhabzId.isEmpty())
            InSaleSA.putExtra("ID",GhabzId);
        InSaleSA.putExtra("AM",Amount);
        InSaleSA.putExtra("SC","1000136");
        InSaleSA.putExtra("paymentType","CARD");

        context.startActivity(InSaleSA);
    }

    /**
     * Concatenates the receipt into one newline-separated string and prints it through printText.
     * Arguments are inserted as given, so a null argument appears on the receipt as the text
     * "null".
     */
    public static void printGhabzPaymentBill(String PersonId
            , String EshterakId
            , String GhabzId
            , String Radif
            , String Ehdakonandeh
            , String GhabzAmount
            , String Babat
            , String PayDate
            , boolean Reprint) {

        // A missing pay date falls back to today's Shamsi date, the same value the print-date line
        // uses.
        if (PayDate == null || PayDate.isEmpty())
            PayDate = ShamsiDateUtil.getCurrentShamsiDate();

        String receipt = "";

        // Reprints get a three-line banner above the body.
        if (Reprint)
            receipt += "--------------------------------------\n" +
                    "           چاپ مجدد\n" +
                    "--------------------------------------\n";

        receipt += "شماره اشتراک: " + EshterakId + "\n";
        receipt += "ردیف قبض: " + Radif + "\n";
        receipt += "تاریخ چاپ: " + ShamsiDateUtil.getCurrentShamsiDate() + "\n";
        receipt += "تاریخ پرداخت: " + PayDate + "\n";
        receipt += "نیکوکار محترم : " + Ehdakonandeh + "\n";
        receipt += "مبلغ: " + Lib.formatAmount(GhabzAmount) + " ریال" + " \n";
        receipt += "بابت: " + Babat + "\n";
        receipt += "به خیریه واصل گردید.\n";
        // Footer lines come from shared preferences, and an unset key still produces an empty line
        // rather than being skipped.
        receipt += Master.PREFERENCES.getString("thanks", "") + "\n";
        receipt += "--------------------------------------\n";
        receipt += Master.PREFERENCES.getString("phone", "") + "\n";
        receipt += Master.PREFERENCES.getString("address", "") + "\n";
        receipt += Master.PREFERENCES.getString("social", "") + "\n" ;

        printText(receipt);
    }

    /**
     * Renders the whole text as one bitmap, 500 px wide at text size 45, and sends it for
     * printing. Any exception from rendering, the font asset or the print request is caught and
     * dropped, so callers get no failure signal.
     */
    public static void printText(String Text) {
        try {
            List<Bitmap> list = new ArrayList<>();
            list.add(drawText(Text, 500,45));
            printBitMap(Master.MASTER_CONTEXT, list);
        } catch (Exception e) {
        }
    }

    /**
     * Sets Preparation just before drawing, so drawText takes its compact branch for this one
     * call, with width 1 and text size 1.
     */
    public static void printText1(String Text) {
        try {
            Preparation = true;
            List<Bitmap> list = new ArrayList<>();
            list.add(drawText(Text, 1,1));

            printBitMap(Master.MASTER_CONTEXT, list);
        } catch (Exception e) {
        }
    }

    /**
     * Only the image count is sent, not the images, so saveFile must write them first. For
     * example, for two bitmaps, pic0 and pic1 are written and the intent then carries NumOfBitMap
     * 2.
     */
    public static void printBitMap(Context Ctx, List<Bitmap> List) {
        // Nothing is printed when the receipt's images could not be written.
        if (!saveFile(List))
            return;
        Intent inPrintBitmap_IT = new Intent("com.pec.smartpos.cpsdk");
        inPrintBitmap_IT.setComponent(new ComponentName("com.pec.smartpos", "com.pec.smartpos.cpsdk.PecService"));
        inPrintBitmap_IT.putExtra("CompanyName", NEWPOS_TAG.CompanyName_Value);
        inPrintBitmap_IT.putExtra("printType", NEWPOS_PrintType.receiptBitMap);
        inPrintBitmap_IT.putExtra("NumOfBitMap", List.size());
        // startForegroundService exists only from API level 26, so this path needs Android 8.0 or
        // later.
        Ctx.startForegroundService(inPrintBitmap_IT);
    }

    /**
     * Nothing is returned here; the receiver reads a reply to this query from the
     * getLastSaleSuccessfulTrx extra.
     */
    public static void getLastTransactionSuccessful(Context ctx) {
        Intent GetSuccessfulTrx_IT = new Intent();
        GetSuccessfulTrx_IT.setComponent(new ComponentName("com.pec.smartpos", "com.pec.smartpos.cpsdk.PecService"));
        GetSuccessfulTrx_IT.putExtra("CompanyName", NEWPOS_TAG.CompanyName_Value);
        GetSuccessfulTrx_IT.putExtra("getLastSaleSuccessfulTrx", "true");
        ctx.startForegroundService(GetSuccessfulTrx_IT);
    }

    /**
     * Same request as the successful-sale query, but flagged with getLastSaleFailedTrx.
     */
    public static void getLastTransactionFailed(Context ctx) {
        Intent GetFailedTrx_IT = new Intent();
        GetFailedTrx_IT.setComponent(new ComponentName("com.pec.smartpos", "com.pec.smartpos.cpsdk.PecService"));
        GetFailedTrx_IT.putExtra("CompanyName", NEWPOS_TAG.CompanyName_Value);
        GetFailedTrx_IT.putExtra("getLastSaleFailedTrx", "true");
        ctx.startForegroundService(GetFailedTrx_IT);
    }

    /**
     * The extra key and its value are both "checkPaper", with the value taken from
     * NEWPOS_PrintType.
     */
    public static void checkPaper(Context ctx) {
        Intent checkPaper_IT = new Intent();
        checkPaper_IT.setComponent(new ComponentName("com.pec.smartpos", "com.pec.smartpos.cpsdk.PecService"));
        checkPaper_IT.putExtra("CompanyName", NEWPOS_TAG.CompanyName_Value);
        checkPaper_IT.putExtra("checkPaper", NEWPOS_PrintType.checkPaper);
        ctx.startForegroundService(checkPaper_IT);
    }

    /**
     * Lays the text out left-aligned at textWidth with the bundled font and paints it black on a
     * white bitmap. The bitmap is the layout height plus a margin tall, and the margin ends up
     * above the text because the canvas is shifted down by exactly that margin.
     */
    public static Bitmap drawText(String text, int textWidth, int textSize) {

        // Compact branch: a line-spacing multiplier of 0.1 squeezes the lines together, and the
        // margin is 1 px. Clearing the flag at the end means only the call made right after
        // printText1 takes this path.
        if (Preparation) {
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTypeface(Typeface.createFromAsset(Master.MASTER_CONTEXT.getAssets(), "fonts/IRANSansFaNum_Light.ttf"));

            StaticLayout textLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 0.1f, 0, false);

            Bitmap bitmap = Bitmap.createBitmap(textWidth, textLayout.getHeight() + 1, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // RGB_565 stores no alpha channel, so the white fill below is what actually sets the
            // background.
            canvas.drawColor(Color.TRANSPARENT);

            Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setColor(Color.WHITE);
            canvas.drawPaint(backgroundPaint);
            canvas.save();
            canvas.translate(0.0f, canvas.getHeight() - textLayout.getHeight());
            textLayout.draw(canvas);
            canvas.restore();

            Preparation = false;
            return bitmap;
        } else {
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTypeface(Typeface.createFromAsset(Master.MASTER_CONTEXT.getAssets(), "fonts/IRANSansFaNum_Light.ttf"));

            StaticLayout textLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

            // Default branch: normal line spacing plus 210 extra rows. For a layout 800 px tall,
            // the bitmap is 1010 px high.
            Bitmap bitmap = Bitmap.createBitmap(textWidth, textLayout.getHeight() + 210, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);

            Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setColor(Color.WHITE);
            canvas.drawPaint(backgroundPaint);
            canvas.save();

            // The offset is the canvas height minus the layout height, 210 here, so the blank band
            // sits at the top and the text ends at the bottom edge.
            canvas.translate(0.0f, canvas.getHeight() - textLayout.getHeight());
            textLayout.draw(canvas);
            canvas.restore();

            return bitmap;
        }
    }

    /**
     * Writes each bitmap, in list order, to pic0, pic1 and so on in the external storage root. It
     * returns false only when an exception is thrown, and an empty list returns true without
     * touching storage.
     */
    private static boolean saveFile(List<Bitmap> BitmapList) {
        try {
            int x = 0;
            if (BitmapList.size() == 0)
                return true;

            String path = Environment.getExternalStorageDirectory().getPath();
            File f = new File(path);

            if (!f.exists())
                f.mkdirs();
            for (Bitmap bm : BitmapList) {
                String address = path + "/pic" + x + ".bmp";

                Log.i("devlog", address);

                File file = new File(address);
                // An existing file is deleted and recreated before writing. If deleting or
                // creating fails, that image is skipped without error, x still advances so later
                // names keep their index, and the method still returns true.
                if (!file.exists() || file.delete()) {
                    if (file.createNewFile()) {
                        FileOutputStream output = new FileOutputStream(address);
                        // PNG compression is lossless, so the quality value 90 has no effect.
                        bm.compress(Bitmap.CompressFormat.PNG, 90, output);
                        output.flush();
                        output.close();
                    }
                }
                x++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Encodes the bitmap as PNG and returns its bytes as an uppercase hex string, two characters
     * per byte.
     */
    public static String bitMapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        return bytesToHex(byteArray);
    }

    /**
     * Null input returns null, and an empty array returns an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes != null) {
            char[] hexChars = new char[bytes.length * 2];

            for (int j = 0; j < bytes.length; j++) {
                // Masking with 0xFF turns the signed byte into a value from 0 to 255. For example,
                // byte -1 becomes 255, which gives "FF", and 0x3A splits into high nibble 3 and
                // low nibble 10, which gives "3A".
                int v = bytes[j] & 0xFF;
                hexChars[j * 2] = HEX_ARRAY[v >>> 4];
                hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
            }

            return new String(hexChars);
        } else
            return null;
    }
}
