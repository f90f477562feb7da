/*
 * Makes Glide fetch GlideUrl models as InputStreams over OkHttp. Each registerComponents call
 * builds a default OkHttpClient, keeps it in client and wraps it in a loader factory.
 */
package com.alvevo.lib.thirdparty.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpLibraryGlideModule extends LibraryGlideModule {

  OkHttpClient client;

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    client = new OkHttpClient.Builder().build();
    // replace drops the loaders already registered for the GlideUrl to InputStream pair, so OkHttp
    // is the only loader left for it.
    registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
  }
}
