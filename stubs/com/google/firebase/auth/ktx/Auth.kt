package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

/** Stand-in for firebase-auth-ktx (not served): `Firebase.auth`. */
val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
