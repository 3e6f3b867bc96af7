/*
 * Holds the JSON bodies that MockResponseInterceptor returns. Because they are top-level vars they
 * can be reassigned, and each intercepted call reads the current value. JvmName makes Java see
 * them on the class MockResponseInterceptorKt.
 */
@file:JvmName("MockResponseInterceptorKt")

package co.solterio.app.core.api

var fakeSendPhoneNumberMessage =
    """
                {
                  "aid": "123e4567-e89b-12d3-a456-426614174000"
                }
            """

var fakeErrorMessage =
    """
                {
                  "code": 1234,
                  "message": "User friendly message"
                }
            """

var fakeEmptyErrorMessage =
    """"""

var fakeNextAccountMessage =
    """
    {
      "next": "account"
    }
"""

var fakeNextHomeMessage =
    """
    {
      "next": "home",
      "credentials": {
        "id": "some-id",
        "token": "some-token"
      }
    }
"""
