/*
 * Hosts the login and phone-binding pages in an MFViewManager stack, choosing the first page in
 * onCreate from the launching intent's action. Back presses go to the view manager first, and
 * popPage finishes the activity once only one page is left. Activity results, new intents and
 * saved state reach a page only when a LoginView is on top. On destroy, a set
 * OverlaysService.isSuspended flag makes it send the service the show action and then clear the
 * flag.
 */
package com.selritra.mgassistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.mgassistant.ui.login.BindingPhoneView;
import com.selritra.mgassistant.ui.login.LoginView;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.ui.view.manager.MFViewManager;

public class LoginActivity extends BaseActivity {
    
    private MFViewManager viewManager;
    
    /**
     * Static and shared across instances; onDestroy resets it to null so it does not outlive this
     * activity.
     */
    public static ActionListener pendingPage;
    
    
    @Override
    public void popPage() {
        if (this.getViewManager() != null) {
            // A count of 1 or less finishes the activity rather than popping; with 2 pages the top
            // one is popped and the first stays.
            if (this.getViewManager().getViewCount() <= 1) {
                finish();
            } 
            else {
                this.getViewManager().popView();
            }
        }
    }
    
    @Override
    public MFViewManager getViewManager() {
        return  viewManager;
    }
    
    public void hideKeyboard() {
        
        // Any failure, such as getCurrentFocus returning null when nothing has focus, is
        // swallowed, so hiding the keyboard is best effort and never blocks finishing.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception e) {
        }
    }
    
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so any soft keyboard still open is closed as the activity
        // leaves.
        hideKeyboard();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if(viewManager != null && viewManager.getTopView() instanceof LoginView){
            // Request codes 9000 and 1000 are not forwarded; every other result goes to the top
            // LoginView's handleResult.
            if (requestCode == 9000
                || requestCode == 1000) {
                return;
            }
            ((LoginView)viewManager.getTopView()).handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The view manager gets the press first; the activity's own handling runs only when there
        // is no manager or handleBack returns false.
        if(viewManager == null || !viewManager.handleBack()){
            // With overlays suspended, the task is sent to the background before the default back
            // handling runs.
            if (OverlaysService.isSuspended) {  
                this.moveTaskToBack(true);
            }
            super.onBackPressed();  
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_content_view);
        ViewGroup container = (ViewGroup) findViewById(R.id.layout_container);
        viewManager = new MFViewManager(this);
        viewManager.setContainer(container);
        
        // The "com.selritra.bindphone" action opens the binding page. Any other launch opens login.
        if ("com.selritra.bindphone".equals(getIntent().getAction())) {
            pushPage(BindingPhoneView.class, null);
        }
        else {
            pushPage(LoginView.class, null);
        }

    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // The show action is sent only while the flag is set, and clearing it right after keeps a
        // later destroy from sending it again.
        if (OverlaysService.isSuspended) {
            Intent intent = new Intent();
            intent.setClass(this, OverlaysService.class);
            intent.setAction("com.selritra.all.show");
            startService(intent);
            
            OverlaysService.isSuspended = false;
        }
        
        pendingPage = null;
    }
    
    @Override
    public void onNewIntent(Intent intent){
        // Only a LoginView on top receives new intents; any other top page ignores them.
        if (viewManager != null && viewManager.getTopView() instanceof LoginView) {
            ((LoginView)viewManager.getTopView()).handleIntent(intent);
        }
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        // State is restored only into a LoginView on top, matching onSaveInstanceState, which
        // saves only from one.
        if (viewManager != null && viewManager.getTopView() instanceof LoginView) {
            ((LoginView) viewManager.getTopView()).restoreState(savedInstanceState);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Only a LoginView on top writes into outState, so other pages keep no state through this
        // path.
        if (viewManager != null && viewManager.getTopView() instanceof LoginView) {
            ((LoginView) viewManager.getTopView()).saveState(outState);
        }
    }
    
}
