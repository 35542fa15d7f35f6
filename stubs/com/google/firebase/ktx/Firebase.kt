// Stand-in for Firebase's entry object (not served where this app is built): only what App calls.
package com.google.firebase.ktx

object Firebase
