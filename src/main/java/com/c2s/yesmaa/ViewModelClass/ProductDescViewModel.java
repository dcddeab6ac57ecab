/*
 * ViewModel that hands item lookups to a fetcher created once per instance and returns the
 * fetcher's LiveData list for a given id.
 */
package com.c2s.yesmaa.ViewModelClass;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.c2s.yesmaa.Models.ItemNamesModel;
import com.c2s.yesmaa.Repositries.ItemNamesVolleyApiFetch;

import java.util.List;

public class ProductDescViewModel extends AndroidViewModel {
    String url;
    ItemNamesVolleyApiFetch itemNamesVolleyApiFetch;

    public ProductDescViewModel(@NonNull Application application) {
        super(application);
        itemNamesVolleyApiFetch =new ItemNamesVolleyApiFetch(application,url);
    }

    /**
     * Each call passes the id straight to the fetcher and returns whatever LiveData it hands back.
     */
    public LiveData<List<ItemNamesModel>> getAllData(String id){return  itemNamesVolleyApiFetch.getMutableLiveData(id);}
}
