/*
 * Declares an empty class with no body, members or annotations.
 */
package com.sylefen.mobile.di.module

class JsWebViewModule
