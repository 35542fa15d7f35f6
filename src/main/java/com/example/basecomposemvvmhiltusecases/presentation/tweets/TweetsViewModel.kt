package com.example.basecomposemvvmhiltusecases.presentation.tweets

import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.basecomposemvvmhiltusecases.App
import com.example.basecomposemvvmhiltusecases.data.repository.WanaTweetsRepository
import com.example.basecomposemvvmhiltusecases.domain.model.FormedTweet
import com.example.basecomposemvvmhiltusecases.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@HiltViewModel
class TweetsViewModel @Inject constructor(
    private val twitterWanakaRepo:WanaTweetsRepository
):ViewModel(){

    val tweets = mutableStateOf<List<FormedTweet>>(listOf())
    /**
     * Starts true because init fetches at once. A Success with non-null data or an Error sets it
     * false, so Loading or an empty flow leave it true.
     */
    val isRefreshing = MutableStateFlow(true)

    init {
        fetchTweets()
    }

    fun fetchTweets(){

        viewModelScope.launch(Dispatchers.Main){
            isRefreshing.emit(true)
            twitterWanakaRepo.invoke().collect {
                when(it){
                    is Resource.Success -> {
                        // Refreshing ends only once non-null data has arrived
                        if (it.data != null) {
                            // Replaces the whole list on each emission, so later results overwrite
                            // earlier ones rather than appending.
                            tweets.value = it.data
                            isRefreshing.emit(false)

                        }
                    }
                    is Resource.Loading -> {

                    }
                    else -> {
                        // An error ends refreshing and is shown as a toast.
                        Toast.makeText(App.instance.baseContext, it.message, Toast.LENGTH_SHORT).show()
                        isRefreshing.emit(false)
                    }
                }
            }
        }

    }

  
}
