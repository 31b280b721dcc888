package com.elritix.common.transform

/** One result of a callable, which may be null; RxStore drops the null ones. */
class CountDownTimer2<T>(val value: T?)
