// Stand-in for Firebase Analytics (not served where this app is built): an instance that records nothing.
package com.google.firebase.analytics

class FirebaseAnalytics internal constructor()
