package com.c2s.yesmaa.ViewModelClass;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.c2s.yesmaa.Models.ItemNamesModel;
import com.c2s.yesmaa.Repositries.ItemNamesVolleApiFetch;

import java.util.List;

public class ProductDescViewModel extends AndroidViewModel {
    String url;
    ItemNamesVolleApiFetch itemNamesVolleApiFetch;

    public ProductDescViewModel(@NonNull Application application) {
        super(application);
        itemNamesVolleApiFetch =new ItemNamesVolleApiFetch(application,url);
    }

    public LiveData<List<ItemNamesModel>> getAllData(String id){return  itemNamesVolleApiFetch.getMutableLiveData(id);}
}
