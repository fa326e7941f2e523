/*
 * Class with no fields or methods, so its instances carry no data.
 */
package com.raltabex.breedingground.model;

public class EmptyModel {
}
