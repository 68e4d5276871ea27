/*
 * Demo screen for the SoulPay library: onCreate fills the input fields with sample values, labels
 * the buttons and loads the spinner from ProductList.items. Every click goes to onClick. There the
 * register button calls SoulPay.init and attaches an InitCallback, and the two interface buttons
 * start a payment, either by productId or by goodsName with the typed amount and parameter string.
 * onPause and onResume pass each lifecycle step to SoulLifecycle, and the back key ends both the
 * activity and its process.
 */
package com.privivex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.privivex.util.ProductList;

import lifecycle.SoulLifecycle;
import pay.SoulPay;

public class MainActivity extends Activity implements View.OnClickListener{

	    private ArrayAdapter<String> adapter;  
		private Spinner spinner;
		
		private EditText appKeyInput = null;
	    private EditText versionInput = null;
	    private EditText buyerInput = null;
	    EditText moneyInput=null;
	    private EditText paramInput = null;
	    private Button registerButton = null;
	    private Button interfaceOneButton = null;
	    private Button interfaceTwoButton = null;
	    private Button extraButton = null;
	    /**
	     * Both start as empty strings and are passed unchanged to the payment calls, so a payment
	     * sent before they are set carries an empty name or id.
	     */
	    String goodsName="";
	    String productId="";
	   
	@Override     
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.activity_main);
        
        appKeyInput = findViewById(R.id.edit_appkey);
        appKeyInput.setText("YOUR_APP_KEY");
        versionInput = findViewById(R.id.edit_version);
        versionInput.setText("1.5");
        buyerInput = findViewById(R.id.edit_buyer);
        buyerInput.setText("YOUR_BUYER_ID");
        
        moneyInput=findViewById(R.id.edit_money);
        moneyInput.setText("6.00");
        paramInput = findViewById(R.id.edit_param);
        // Sample JSON with escaped quotes; onClick sends this text as-is as the param argument of
        // payForGoods, without parsing or checking it.
        paramInput.setText("{\"Gid\":\"GOODS_33\",\"Uid\":10043481}");
        
        registerButton = findViewById(R.id.button_register);
        registerButton.setText("注册");
        registerButton.setOnClickListener(this);
        
        
        interfaceOneButton = findViewById(R.id.button_interface_1);
        interfaceOneButton.setText("接口一");
        interfaceOneButton.setOnClickListener(this);
        
        interfaceTwoButton = findViewById(R.id.button_interface_2);
        interfaceTwoButton.setText("接口二");
        interfaceTwoButton.setOnClickListener(this);
        
        //将可选内容与ArrayAdapter连接起来  
        adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, ProductList.items);  
          
        //设置下拉列表的风格  
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
          
        //将adapter 添加到spinner中  
        spinner = findViewById(R.id.spinner_selection);  
        spinner.setAdapter(adapter);  
          
        //添加事件Spinner事件监听    
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));  
          
        //设置可见  
        spinner.setVisibility(View.VISIBLE);
        

	    }
	 @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	        boolean bRet = false;  
	        switch (keyCode) {  
	        // Back is consumed here instead of going to super: the activity is finished and then
	        // the process is killed by its own pid.
	        case KeyEvent.KEYCODE_BACK:                
	            finish();                           
	            Process.killProcess(Process.myPid());
	            bRet = true;  
	            break;  
	        default:  
	            // Every other key keeps the framework's default handling and result.
	            bRet = super.onKeyDown(keyCode, event);  
	            break;  
	        }  
	          
	        return bRet;  
	    }
	 
	 @Override
	 public void onPause()
	 {
		 super.onPause();
		 // Each pause and resume is reported to SoulLifecycle with this activity, after the
		 // framework's own handling.
		 SoulLifecycle.onPause(this);
		
	 }
	 
	 @Override
	 public void onResume()
	 {
		 super.onResume();
		 SoulLifecycle.onResume(this);
	 }
	   
	@Override
	public void onClick(View v){		// 进行相应按键的逻辑
    	// Read on every click, before branching, so the latest edits to amount and param are used;
    	// money stays a string such as "6.00" and is not parsed here.
    	String money = moneyInput.getText().toString();
    	String param = paramInput.getText().toString();
    	
       if(v==registerButton){
    	   Toast.makeText(this, "SoulPay.init(this, buyer, version);", Toast.LENGTH_SHORT).show();
           interfaceOneButton.setEnabled(true);
           // Disabling register after one tap keeps the UI from calling init twice, and enabling
           // interface one makes payment by product id available.
           registerButton.setEnabled(false);
           SoulPay.init(this);
	       // The init listener is attached on the same tap, right after init is called.
	       SoulPay.setInitListener(new InitCallback(this));
       }
        else if(v==interfaceOneButton){
    	   Toast.makeText(this, "SoulPay.smsPay(this, pid);", Toast.LENGTH_SHORT).show();
    	   SoulPay.payByProductId(this,productId); 		
       }
       else if(v==interfaceTwoButton){
    	   Toast.makeText(this, "SoulPay.smsPay(this, goods, money, param, true);", Toast.LENGTH_SHORT).show();
    	   // The trailing true is passed straight through to payForGoods.
    	   SoulPay.payForGoods(this,goodsName,money,param,true);
       }
       else if(v==null){
    	   Toast.makeText(this, "SoulPay.moregames(this);", Toast.LENGTH_SHORT).show();
       }
    		
	}
	
	

}
