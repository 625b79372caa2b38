/*
 * Handles the result broadcast of a point-of-sale request by copying its string extras into a
 * NEWPOS_Response. It then sets Master.LastTransactionRRN to either the RRN extra or the marker
 * "-1".
 */
package org.cyririo.refahiticket.NewPOS;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.cyririo.refahiticket.Master;

public class NEWPOS_BroadCast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        NEWPOS_Response Result = new NEWPOS_Response();
        Result.compName = intent.getStringExtra("CompanyName");
        Result.ER = intent.getStringExtra("Error");
        Result.TO = intent.getStringExtra("TimeOut");
        Result.SC = intent.getStringExtra("SwipeCard");
        Result.BR = intent.getStringExtra("BarCodeStatus");
        Result.CP = intent.getStringExtra("CheckPaper");

        Result.PS = intent.getStringExtra("PrintStatus");
        Result.MI = intent.getStringExtra("MifareResult");
        Result.RS = intent.getStringExtra("ResponseCode");

        Result.GI = intent.getStringArrayExtra("GetInfo");
        Result.TS = intent.getStringExtra("getLastSaleSuccessfulTrx");
        Result.TF = intent.getStringExtra("getLastSaleFailedTrx");
        Result.GC = intent.getStringExtra("CardInfo");

        if (Result.RS != null) {
            Log.e("posapp", "RS:" + Result.RS);
            Log.e("posapp", "TS:" + Result.TS);
            // Only a response code of exactly "00" stores the RRN extra, and if that extra is
            // absent the shared field becomes null. A missing response code or any other code,
            // such as "51", writes "-1", so an RRN from an earlier transaction is never left in
            // place.
            if (Result.RS.equals("00")) {
                Result._RRN = intent.getStringExtra("RRN");
                Master.LastTransactionRRN = Result._RRN;
            } else {
                Master.LastTransactionRRN = "-1";
            }
        } else
            Master.LastTransactionRRN = "-1";

    }
}
