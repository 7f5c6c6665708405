// Stand-in for Firebase Analytics (the analytics service is not rebuilt here): it records
// nothing.
package com.google.firebase.analytics

import com.google.firebase.Firebase

class FirebaseAnalytics

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics()
