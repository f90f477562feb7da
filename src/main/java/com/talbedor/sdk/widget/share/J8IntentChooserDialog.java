/*
 * Shows an AlertDialog listing the activities that can handle a given intent, under a custom title
 * view, and launches the one the user picks. invite and share are shortcuts that attach a fresh
 * analytics event named for the action. When an item is tapped, that event gets the chosen app's
 * label and is sent through J8Client before the activity starts.
 */
package com.talbedor.sdk.widget.share;

import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;

public final class J8IntentChooserDialog {
    
    public static void invite(final android.content.Context context,
                              final android.content.Intent intent,
                              final CharSequence title) {
        
        showDialog(
                context,
                intent,
                title,
                new J8Event("invite")
        );
        
    }
    
    public static void share(final android.content.Context context,
                             final android.content.Intent intent,
                             final CharSequence title) {
        
        showDialog(
                context,
                intent,
                title,
                new J8Event("share")
        );
        
    }
    
    public static void showDialog(final android.content.Context context,
                                  final android.content.Intent intent,
                                  final CharSequence title,
                                  @android.support.annotation.Nullable final J8Event event) {
        
        final android.content.pm.PackageManager packageManager = context.getPackageManager();
        // Flags of 0 apply no filtering beyond the intent match; if nothing matches, the dialog
        // still shows, with only its title.
        final java.util.List<android.content.pm.ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        
        final android.view.LayoutInflater inflater = (android.view.LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        // The title view is inflated with a null parent because the dialog, not an existing view
        // tree, hosts it.
        final android.view.View customView = inflater.inflate(
                com.talbedor.sdk.R.layout.jet_8_layout_title,
                null
        );
        
        ((android.widget.TextView) customView.findViewById(com.talbedor.sdk.R.id.jet_8_dialog_title)).setText(title);
        
        builder.setCustomTitle(customView);
        
        // The adapter is built on the resolved list, and each tapped position maps back to its
        // entry through getResolveInfo.
        final ShareAppAdapter adapter = new ShareAppAdapter(context, list);
        
        builder.setAdapter(adapter, new android.content.DialogInterface.OnClickListener() {
            
            @Override
            public final void onClick(final android.content.DialogInterface dialogInterface, final int i)
            {
                
                final android.content.pm.ResolveInfo info = adapter.getResolveInfo(i);
                // This pins the caller's own Intent object to the chosen package and activity,
                // making it explicit for the startActivity call below.
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                
                if (null != event) {
                    
                    // Records the chosen app's display label just before sending, so each send
                    // carries the app picked in that tap.
                    event.addAttribute("social_network", info.activityInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
                    J8Client.sendEvent(event);
                    
                }
                
                context.startActivity(intent);
                
            }
            
        });
        
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();
        
    }
    
}
