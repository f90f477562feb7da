package com.sylefen.mobile.di.module

class NetworkModule2
