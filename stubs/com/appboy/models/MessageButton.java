// Stand-in for the Appboy SDK's in-app message button model (a type the wrappers pass on).
package com.appboy.models;

public class MessageButton { }
