/*
 * Declares an Android service that refuses binding by returning null.
 */
package am.imsdk.a2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class IMSDKService2 extends Service
{

	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}

}
