/*
 * Shows a short toast with the given message only when offon is exactly "off"; "on" or any other
 * value shows nothing.
 */
package com.dorravan.update;

import android.content.Context;
import android.widget.Toast;

public class UpDatautil {
	private Context context;
	private String mess ;
	private String offon ;
	public UpDatautil (Context context,String mess,String offon){
		this.context = context;
		this.mess=mess;
		this.offon=offon;
	}
	public void toast(){
		if(offon.equals("on")){
		}
		if(offon.equals("off")){
			Toast.makeText(context,mess, Toast.LENGTH_SHORT).show();
		}
	}
}
