package com.sysano.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The "Visit Us" tile: opens the studio's website (the one AboutUs names) in a browser and
 * closes at once. It shows no screen of its own.
 */
public class VisitUs extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.studio.example"));
            startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        finish();
    }
}
