/*
 * Listens for incoming SMS broadcasts and rebuilds each message from the "pdus" extra. The body of
 * any message whose sender address contains "TRICE" is passed to ForgotPwdOtp.receiveOTP.
 */
package com.sellatra.tricevendor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.sellatra.tricevendor.activities.ForgotPwdOtp;

public class IncomingSms extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();        //---get the SMS message passed in---
        SmsMessage[] msgs = null;
        if (bundle != null)
        {
            //---retrieve the SMS message received---
            try
            {
                // Each entry is the raw byte array of one message part, so a multi-part SMS
                // arrives as several entries and each one is checked on its own.
                Object[] pdus = (Object[]) bundle.get("pdus");
                msgs = new SmsMessage[pdus.length];
                for (int i = 0; i < msgs.length; i++)
                {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    String senderNumber = msgs[i].getDisplayOriginatingAddress();
                    String messageContent = msgs[i].getDisplayMessageBody();

                    try{
                        // The match is case-sensitive, so a sender such as "VM-TRICE" passes but
                        // "trice" does not.
                        if(senderNumber.contains("TRICE")){
                            ForgotPwdOtp forgotPwdOtp  = new ForgotPwdOtp();
                            forgotPwdOtp.receiveOTP(messageContent);
                        }

                    }
                    catch (Exception e){
                        // A failure on one part is logged, and the loop goes on to the next part.
                        Log.e("IncomingSms", "Could not pass OTP message to ForgotPwdOtp", e);

                    }

                }

            }
            catch(Exception e)
            {}
                    }
    }

}
