/*
 * Downloads a vendor report or invoice into the public Downloads folder on the IntentService
 * worker thread. onHandleIntent reads the job kind from the shared preference "inStatus" and loads
 * only the data that kind needs. initDownload then runs the matching Retrofit request
 * synchronously and hands the body to downloadFile, which streams it to disk. Progress goes out
 * two ways: through the ResultReceiver passed in the intent extra "receiver", and as local
 * broadcasts whose action depends on the status. Callers must write the preferences before
 * starting the service, because the instance fields carry one job's values from onHandleIntent
 * into the later steps.
 */
package com.sellatra.tricevendor.downloadFile;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sellatra.tricevendor.beans.ChefFoodHistory;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.VendorOrderDetails;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadService extends IntentService {
    /**
     * Result code on every ResultReceiver send; receivers compare against it before reading the
     * "progress" int.
     */
    public static final int UPDATE_PROGRESS = 8344;
    ResultReceiver resultReceiver;
    File outputFile;
    /**
     * status picks one of four branches, repeated in every method: "summary", "ordersummary",
     * "esummary", and anything else, which means an invoice PDF. A null status throws in
     * onHandleIntent. The fields keep their values between intents handled by the same instance,
     * so dateLabel, which is set only for "ordersummary", can carry over into a later job.
     */
    private String status, invoiceId, dateLabel, eAppId, eId,foodName,date;
    private int totalFileSize;
    private SharedPreferences preferences;
    private ChefFoodHistory chefFoodHistory;
    List<VendorOrderDetails> orderDetails;

    public DownloadService() {
        super("Download Service");
    }

    /**
     * Overridden with an empty body, so removing the app's task triggers nothing here.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
    }

    /**
     * Copies the body to a file named from status, foodName, invoiceId and, for order summaries,
     * dateLabel; the broadcast listeners rebuild these names to open the file, so both sides must
     * change together. Data is read in 4 KB chunks through an 8 KB buffered stream.
     */
    private void downloadFile(ResponseBody body) throws IOException {
        File targetFile ;
        int count;
        OutputStream output = null;
        try {
            byte data[] = new byte[4096];
            long fileSize = body.contentLength();
            InputStream bis = new BufferedInputStream(body.byteStream(), 1024 * 8);

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

            if (status.equals("summary")){
                targetFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS),foodName+" "+invoiceId+" "+"Summary.xls");
            } else if (status.equals("ordersummary")) {
                // "Today" when oDate equals Utils.getCurrentDate(), otherwise the stored date
                // text. oDate must be set for this status, or equalsIgnoreCase is called on null.
                dateLabel = date.equalsIgnoreCase(Utils.getCurrentDate())?"Today":""+date;

                targetFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS),invoiceId+" "+dateLabel+" "+"OrderSummary.xls");
            } else if (status.equals("esummary")){
                targetFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS),foodName+" "+invoiceId+" "+"EventsSummary.xls");
            } else {
                targetFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS),foodName+" "+invoiceId+" "+"Invoice.pdf");
            }
            // Kept in a field so the catch block can delete the partial file.
            outputFile = targetFile;
            output = new FileOutputStream(outputFile);

            long total = 0;
            long startTime = System.currentTimeMillis();
            int timeCount = 1;
            while ((count = bis.read(data)) != -1) {

                total += count;
                // Sizes are in whole megabytes. For a 5,242,880-byte body, totalFileSize is 5;
                // after 2,621,440 bytes, current is Math.round(2.5) = 3 and progress is 50. OkHttp
                // reports contentLength as -1 when the length is unknown, which makes progress
                // negative.
                totalFileSize = (int) (fileSize / (Math.pow(1024,2)));
                double current = Math.round(total/(Math.pow(1024,2)));

                int progress = (int) ((total*100)/fileSize);

                long currentTime = System.currentTimeMillis() - startTime;

                Download download = new Download();
                download.setTotalFileSize(totalFileSize);

                // Sends at most one broadcast per chunk, after each further second. timeCount
                // starts at 1, so the first broadcast goes once more than 1000 ms have passed and
                // the next after 2000 ms. A stall of several seconds advances timeCount by only
                // one, so the following chunks each broadcast until it catches up.
                if (currentTime > 1000*timeCount) {

                    download.setCurrentFileSize((int) current);
                    download.setProgress(progress);
                    sendNotification(download);
                    timeCount++;
                }
                // The receiver gets a message on every chunk, without throttling, carrying
                // totalFileSize in megabytes under "progress"; only the broadcasts carry the
                // percentage.
                Bundle resultData = new Bundle();
                resultData.putInt("progress" ,totalFileSize);
                resultReceiver.send(UPDATE_PROGRESS, resultData);
                output.write(data, 0, count);
            }
            // Sends the completion broadcast first, then flushes and closes the streams, then
            // gives the receiver a final progress of 100.
            onDownloadComplete();
            output.flush();
            output.close();
            bis.close();
            Bundle resultData = new Bundle();
            resultData.putInt("progress" ,100);
            resultReceiver.send(UPDATE_PROGRESS, resultData);
        } catch (Exception e) {
            // Any failure ends here, including a missing Downloads directory, a write error or the
            // zero-length division, and each shows its own message.
            if (output != null) {
                // Deletes the partial file only once the stream was opened; a failure before that
                // point has no file to remove.
                outputFile.delete();
            }
            toast("Download failed: " + e.getMessage());
        } finally {
            // Runs in every case. The output.close below can throw IOException, which reaches the
            // catch in onResponse and shows a toast.
            body.close();
            if (output != null) {
                output.close();
            }
        }
    }

    /**
     * Picks the endpoint from status and sends the stored vendor access token, which may be null.
     * The request runs synchronously, so onHandleIntent finishes after the file is written.
     */
    private void initDownload(){
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBody> request ;
        if (status.equals("summary")){
            request = apiService.downloadOrderSummary(orderDetails,preferences.getString("access_token_vendor",null));
        }else if (status.equals("ordersummary")){
            request = apiService.downloadTodayOrderSummary(orderDetails,preferences.getString("access_token_vendor",null));
        } else if (status.equals("esummary")){
            request = apiService.downloadEventResponse(eAppId,eId,preferences.getString("access_token_vendor",null));
        } else {
            // The invoice branch needs chefFoodHistory, which only onHandleIntent's last branch
            // loads.
            request = apiService.downloadInvoicePDF(chefFoodHistory.getPaymentId(),preferences.getString("access_token_vendor",null));
        }
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // This callback is invoked directly on the service's worker thread, so the file is
                // copied there.
                try {
                    ResponseBody responseBody = response.body();
                    // A null body writes nothing and sends no broadcast, so listeners then
                    // never see progress 100.
                    if (responseBody != null){
                       downloadFile(responseBody);
                    }

                } catch (IOException e) {
                    toast(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                toast("Download failed: " + t.getMessage());
            }
        };
        try {
            // The callback is called by hand with execute's result, so it runs on this thread.
            // Only IOException is routed to onFailure; runtime exceptions from execute propagate
            // out of onHandleIntent.
            callback.onResponse(request, request.execute());
        } catch (IOException e) {
            callback.onFailure(request, e);
        }
    }

    /** Toasts from the main thread: this worker thread's looper quits once onHandleIntent returns. */
    private void toast(String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show());
    }

    private void onDownloadComplete() { Download download = new Download();
        download.setProgress(100);
        sendIntent(download);
    }

    /**
     * Each action must match what a listener registers: "message_progress_event" equals
     * EventConsumersActivity.MESSAGE_PROGRESS. The extras fName and inVoiceNo let the listener
     * rebuild the file path, and "s" carries dateLabel.
     */
    private void sendIntent(Download download) {
        Intent intent ;
        if (status.equals("summary")){
            intent = new Intent("message_progress_summary");
        }else if (status.equals("ordersummary")){
            intent = new Intent("message_progress_order_summary");
        } else if (status.equals("esummary")){
            intent = new Intent("message_progress_event");
        }else {
            intent = new Intent("message_progress_invoice");
        }
        intent.putExtra("download", download);
        intent.putExtra("fName",foodName);
        intent.putExtra("inVoiceNo",invoiceId);
        intent.putExtra("s",dateLabel);
        LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
    }

    private void sendNotification(Download download) {

        sendIntent(download);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without this extra resultReceiver is null, and the first send in downloadFile then fails
        // the download through its catch block.
        resultReceiver = intent.getParcelableExtra("receiver");

        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);

        status = preferences.getString("inStatus", null);

        date = preferences.getString("oDate", null);

        if (status.equals("summary")){
            // Both summary kinds parse the stored JSON into Result and take its order list. The
            // store name comes from the first entry, so an empty list throws
            // IndexOutOfBoundsException. invoiceId holds the user id here.
            orderDetails = Utils.getObject(preferences.getString("sum", null), Result.class).getOrderSummary();
            foodName = orderDetails.get(0).getStoreName();
            invoiceId = preferences.getString("userId",null);
        } else if(status.equals("ordersummary")){
            orderDetails = Utils.getObject(preferences.getString("ordersummary", null), Result.class).getOrderSummary();
            foodName = orderDetails.get(0).getStoreName();
            invoiceId = preferences.getString("userId",null);
        }else if (status.equals("esummary")){
            // These keys are written by EventConsumersActivity.startDownload just before it starts
            // the service.
            foodName = preferences.getString("eName", null);
            eAppId = preferences.getString("eAppId", null);
            eId = preferences.getString("eId", null);
            invoiceId = preferences.getString("userId",null);
        }else {
            // The invoice branch parses the "pdf" preference; its store name and invoice number
            // form the PDF's file name.
            chefFoodHistory = Utils.getObject(preferences.getString("pdf", null), ChefFoodHistory.class);
            foodName = chefFoodHistory.getStoreName();
            invoiceId = chefFoodHistory.getInvoiceNumber();
        }

        initDownload();
    }
}
