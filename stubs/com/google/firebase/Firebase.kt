// Stand-in for Firebase's entry object (the analytics service is not rebuilt here).
package com.google.firebase

object Firebase
