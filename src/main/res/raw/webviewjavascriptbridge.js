// Message bridge between a web page and the app, evaluated into every page the app's web views
// load. The page talks to the app through window.WebViewJavascriptBridge:
//   registerHandler(name, function (data, respond) {...})   handle calls from the app
//   callHandler(name, data, function (response) {...})       call a handler of the app
//   send(data, function (response) {...})                   send to the app's default handler
// Messages to the app are JSON strings passed to JavascriptBridge.postMessage (the object the app
// adds with addJavascriptInterface). The app answers or calls in by evaluating
// WebViewJavascriptBridge._handleMessageFromJava(message) with a message object of the form
// {handlerName, data, callbackId} or {responseId, responseData}.
(function () {
  if (window.WebViewJavascriptBridge) {
    return;
  }
  var handlers = {};
  var callbacks = {};
  var nextCallbackId = 1;
  var defaultHandler = null;

  function post(message, responseCallback) {
    if (responseCallback) {
      var callbackId = 'cb_' + (nextCallbackId++) + '_' + new Date().getTime();
      callbacks[callbackId] = responseCallback;
      message.callbackId = callbackId;
    }
    window.JavascriptBridge.postMessage(JSON.stringify(message));
  }

  function handleMessage(message) {
    if (typeof message === 'string') {
      message = JSON.parse(message);
    }
    if (message.responseId) {
      var callback = callbacks[message.responseId];
      delete callbacks[message.responseId];
      if (callback) {
        callback(message.responseData);
      }
      return;
    }
    var respond = function () {};
    if (message.callbackId) {
      respond = function (responseData) {
        post({ responseId: message.callbackId, responseData: responseData });
      };
    }
    var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;
    if (handler) {
      handler(message.data, respond);
    }
  }

  window.WebViewJavascriptBridge = {
    init: function (handler) {
      defaultHandler = handler;
    },
    send: function (data, responseCallback) {
      post({ data: data }, responseCallback);
    },
    registerHandler: function (handlerName, handler) {
      handlers[handlerName] = handler;
    },
    callHandler: function (handlerName, data, responseCallback) {
      post({ handlerName: handlerName, data: data }, responseCallback);
    },
    _handleMessageFromJava: handleMessage
  };

  var readyEvent = document.createEvent('Events');
  readyEvent.initEvent('WebViewJavascriptBridgeReady');
  readyEvent.bridge = window.WebViewJavascriptBridge;
  document.dispatchEvent(readyEvent);
})();
