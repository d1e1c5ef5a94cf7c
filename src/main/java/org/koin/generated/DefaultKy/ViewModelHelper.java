/*
 * Obtains a view model of a given Kotlin class from a ViewModelStore, using a ViewModelFactory
 * built for that class, and unwraps a view model held in Compose state.
 */
package org.koin.generated.DefaultKy;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public abstract class ViewModelHelper {
    public static final ViewModel createViewModel(KClass token, ViewModelStore viewModelStore, String str) {
        Class modelClass = JvmClassMappingKt.getJavaClass(token);
        ViewModelFactory viewModelFactory = new ViewModelFactory(token);
        CreationExtras.Empty extras = CreationExtras.Empty.INSTANCE;
        ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, viewModelFactory, extras);
        // ViewModelProvider reuses an instance already stored under the key. Passing a key lets
        // several instances of one class coexist in the same store, while a null key uses the
        // provider's default key for the class.
        if (str != null) {
            ViewModel viewModel = viewModelProvider.get(str, modelClass);
            return viewModel;
        }
        ViewModel viewModel2 = viewModelProvider.get(modelClass);
        return viewModel2;
    }

    public static final ViewModel getViewModel(MutableState state) {
        return (ViewModel) state.getValue();
    }
}
