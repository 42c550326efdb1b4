/*
 * Supplies the Retrofit REST interface to GitHubComponent, built on the server address given to
 * the constructor. Calls return RxJava 2 Observables, and Gson parses the bodies. The address must
 * end in a slash, or Retrofit's builder throws.
 */
package garvidor.companyapp.training.Component;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

@Module
public class NetModule {

    private final String serverUrl;

    public NetModule(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Provides
    @Singleton
    RetrofitApiInterface provideRetrofitApiInterface() {
        return new Retrofit.Builder()
                .baseUrl(serverUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RetrofitApiInterface.class);
    }
}
