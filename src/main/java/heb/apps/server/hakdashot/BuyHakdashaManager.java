/*
 * Drives the purchase of a hakdasha plan through a chain of dialogs. showHakdashotDialog lists the
 * loaded hakdashot, or goes straight to the info dialog when none are loaded. The info dialog's
 * Next button opens the plans read from a raw XML resource, and choosing a plan runs a server
 * connection check before billingManager launches the purchase flow. startSetup must run before a
 * purchase, and the hosting activity must pass its results to handleActivityResult. A completed
 * purchase reaches the registered listener with the plan and the order id.
 */
package heb.apps.server.hakdashot;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import heb.apps.server.billing.BillingManager;
import heb.apps.server.util.CheckConnectionTask;
import heb.apps.server.util.ErrorResult;
import heb.apps.support.R;

import java.util.ArrayList;

public class BuyHakdashaManager {

	private final Context context;
	private BillingManager billingManager;
	/**
	 * Stays -1 until startSetup stores the request code that the billing activity result will
	 * carry back.
	 */
	private int billingRequestCode = -1;
	private Activity activity;
	
	
	/**
	 * Set from outside through setHakdashot; null or empty makes showHakdashotDialog skip the list
	 * and open the info dialog.
	 */
	private ArrayList<Hakdasha> hakdashot = null;
	
	private OnBuyHakdashaSuccesfullyListener onBuyHakdashaSuccesfullyListener = null; 
	
	public BuyHakdashaManager(Context context, String base64EncodedPublicKey) {
		this.context = context;
		billingManager = new BillingManager(context, base64EncodedPublicKey);
		
	}
	
	public void startSetup(Activity activity, int billingRequestCode){
		this.billingRequestCode = billingRequestCode;
		this.activity = activity;
		billingManager.setup();
	}
	
	public void showHakdashotDialog(){
		
		// With nothing to list, the list dialog would be empty, so the flow starts one step later
		// at the info dialog.
		if (hakdashot == null || hakdashot.isEmpty()){
			showBuyHakdashaInfoDialog();
			return;
		}
			
		
		
		ShowHakdashotDialog dialog = new ShowHakdashotDialog(context, hakdashot);
		dialog.setPositiveButton(R.string.buy_hakdasha, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				showBuyHakdashaInfoDialog();
			}
		});
		dialog.setNegativeButton(android.R.string.cancel, null);
		dialog.create().show();
	}
	
	private void showBuyHakdashaInfoDialog(){
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setTitle(R.string.buy_hakdasha);
		b.setMessage(R.string.buy_hakdasha_message);
		
		b.setPositiveButton(R.string.next, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showHakdashotPlansDialog();
			}
		});
		b.setNegativeButton(android.R.string.cancel, null);
		b.create().show();
		
	}
	
	private void showHakdashotPlansDialog(){
		// Plans are read anew from the raw resource each time this dialog opens.
		ArrayList<HakdashaPlan> hakdashotPlans =  new HakdashotPlansXmlParser(context).getHakdashotPlans();
		
		ShowHakdashotPlansDialog dialog = new ShowHakdashotPlansDialog(context, hakdashotPlans);
		dialog.setOnSelectHakdashaPlanListener(new ShowHakdashotPlansDialog.OnSelectHakdashaPlanListener() {
			
			@Override
			public void onHakdashaPlanSelected(HakdashaPlan hakdashaPlan) {
				checkServerConnection(hakdashaPlan);
			}

			
			
		});
		dialog.create().show();
	}
	
	private void checkServerConnection(final HakdashaPlan hakdashaPlan){
		// The purchase is only launched from onResultOk, after the server answers the connection
		// check.
		CheckConnectionTask task = new CheckConnectionTask(context);
		task.setOnGetResultListener(new CheckConnectionTask.OnGetResultListener() {
			@Override
			public void onResultOk() {
				buyHakdasha(hakdashaPlan);
			}
			
			@Override
			public void onError(ErrorResult errorResult) {
				
			}
		});
		task.sendRequest();
	}
	
	private void buyHakdasha(final HakdashaPlan hakdashaPlan){
		
		String sku = hakdashaPlan.getSku();

		
	   // Uses the activity and request code stored by startSetup, so startSetup must have run
	   // first.
	   billingManager.launchPurchaseFlow(activity, sku, billingRequestCode, 
			   new BillingManager.BillingListener() {

		@Override
		public void onPurchaseSuccess(BillingManager.Purchase purchase) {
			// The chosen plan reaches the listener through the final parameter captured by this
			// anonymous listener, together with the order id from the billing result.
			String orderId = purchase.getOrderId();
			if (onBuyHakdashaSuccesfullyListener != null)
				onBuyHakdashaSuccesfullyListener.OnBuyHakdashaSuccesfully(hakdashaPlan,orderId);
		}
		
		@Override
		public void onError(String errorMessage) {
			
		}
	   });
	}
	
	/**
	 * The purchase outcome arrives through the hosting activity's result, so that activity must
	 * forward it here; the billing manager's answer is returned unchanged.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data){
		return billingManager.handleActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Call this last: it leaves billingManager null, so no purchase or activity-result call may
	 * follow on this instance.
	 */
	public void destroy(){
		if (billingManager != null)
			billingManager.dispose();
		billingManager = null;
	}

	public void setOnBuyHakdashaSuccesfullyListener(OnBuyHakdashaSuccesfullyListener onBuyHakdashaSuccesfullyListener) {
		this.onBuyHakdashaSuccesfullyListener = onBuyHakdashaSuccesfullyListener;
	}
	
	public interface OnBuyHakdashaSuccesfullyListener{
		void OnBuyHakdashaSuccesfully(HakdashaPlan hakdashaPlan, String orderId );
	}
	
	public ArrayList<Hakdasha> getHakdashot() {
		return hakdashot;
	}
	
	public void setHakdashot(ArrayList<Hakdasha> hakdashot) {
		this.hakdashot = hakdashot;
	}
	
	/**
	 * Passes fixed plan and order strings straight to the success listener, without dialogs,
	 * connection check or billing.
	 */
	public void virtualBuyHakdasha(){
		// simulates a successful purchase for testing
		HakdashaPlan hakdashaPlan = new HakdashaPlan("Hakdasha plan test", "sku test", "price test");
		if (onBuyHakdashaSuccesfullyListener != null)
			onBuyHakdashaSuccesfullyListener.OnBuyHakdashaSuccesfully(hakdashaPlan,"OrderNumberTest" );
	}
	
}
