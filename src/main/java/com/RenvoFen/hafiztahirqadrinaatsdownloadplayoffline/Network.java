/*
 * Shows the message layout, and its back button opens MainActivity.
 */
package com.RenvoFen.hafiztahirqadrinaatsdownloadplayoffline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Network extends Activity implements View.OnClickListener
{
	private Button Back;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.message);
		
		Back=findViewById(R.id.back);
		Back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) 
	{
		// Back is the only view this activity registers; MainActivity starts without finishing
		// this screen.
		if(v == Back)
		{
		Intent intent = new Intent(Network.this, MainActivity.class);
		startActivity(intent);
		}
	}
}
