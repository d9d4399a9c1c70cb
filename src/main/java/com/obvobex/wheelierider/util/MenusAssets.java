package com.obvobex.wheelierider.util;

/**
 * Declares no members.
 */
public class MenusAssets { 
}
