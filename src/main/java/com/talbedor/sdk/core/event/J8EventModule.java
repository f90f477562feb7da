/*
 * Builds the event pipeline's collaborators: the session listener, the dispatcher, the activity
 * lifecycle callbacks and the Room database. The lifecycle callbacks are created reflectively
 * through a constructor that takes the session, HTTP client, headers, tracker and database, so
 * those objects must exist before that call. buildDatabase gives Room a name produced by decrypt,
 * and Room then instantiates J8Database_Impl.
 */
package com.talbedor.sdk.core.event;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;

import com.guardsquare.dexguard.u2cc;
import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8ClientConfiguration;

import okhttp3.OkHttpClient;

@SuppressWarnings("unused")
public class J8EventModule {

    /**
     * These four chars are passed unchanged to u2cc.ॱ for every pair that decrypt processes.
     */
    private static char firstKey = '\uc452';
    private static char secondKey = '\u6b6f';
    private static char thirdKey = '\uef54';
    private static char fourthKey = '\u18c9';

    EventDispatcher newEventManager( Context context,
            J8ClientConfiguration clientConfiguration,
            Object tracker,
            J8EventSession eventListener,
            Application.ActivityLifecycleCallbacks lifecycleCallbacks,
            ApiRequestHeaders requestHeaders ) {
        return new EventDispatcher( context, clientConfiguration, tracker, eventListener, lifecycleCallbacks,
                requestHeaders );
    }

    J8EventSession newEventListener( Object tracker ) {
        return new J8EventSession( tracker );
    }

    Application.ActivityLifecycleCallbacks newLifecycleCallbacks( Context context,
            J8ClientConfiguration clientConfiguration,
            J8EventSession eventListener,
            OkHttpClient okHttpClient,
            ApiRequestHeaders apiRequestHeaders,
            Object tracker,
            J8Database db ) {
        try {
            try {
                // the callbacks class and the tracker type are resolved at runtime
                return (Application.ActivityLifecycleCallbacks) ( (Class<?>) com.guardsquare.dexguard.u2ca.ॱ( 46, '\0', 26 ) )
                        .getDeclaredConstructor( Context.class, J8ClientConfiguration.class,
                                J8EventSession.class, OkHttpClient.class, ApiRequestHeaders.class,
                                (Class<?>) com.guardsquare.dexguard.u2ca.ॱ( 27, '\0', 19 ), J8Database.class )
                        .newInstance( context, clientConfiguration, eventListener, okHttpClient,
                                apiRequestHeaders, tracker, db );
            } catch (Throwable e) {
                // A failure inside the reflected constructor arrives wrapped, so its cause is
                // rethrown in place of the wrapper; a throwable with no cause is rethrown as is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword here only satisfies the compiler's need
            // for a return or a thrown value.
            throw sneakyThrow( thrown );
        }
    }

    J8Database buildDatabase( Context context ) {
        // intern makes equal names share one String instance.
        String name = decrypt( "\u1b75\u8b30\u6cf0\uefbd" ).intern();
        return Room.databaseBuilder( context, J8Database.class, name )
                .build();
    }

    private static String decrypt( String encrypted ) {
        char[] encryptedChars = encrypted.toCharArray();
        char[] decrypted = new char[encryptedChars.length];
        char[] pair = new char[2];
        // Characters are consumed two at a time, so an input of odd length would index past the
        // end on its last step.
        for (int i = 0; i < encryptedChars.length; i += 2) {
            pair[0] = encryptedChars[i];
            pair[1] = encryptedChars[i + 1];
            // Whatever the two-element array holds after this call is copied back into the same
            // two positions of the result.
            u2cc.ॱ( pair, firstKey, secondKey, thirdKey, fourthKey );
            decrypted[i] = pair[0];
            decrypted[i + 1] = pair[1];
        }
        // the first decrypted char holds the length of the text that follows
        return new String( decrypted, 1, decrypted[0] );
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
        // Because T is erased, the cast is unchecked, and the original throwable, checked or not,
        // propagates without being declared or wrapped; the RuntimeException return type lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
