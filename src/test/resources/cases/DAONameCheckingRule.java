/*
 * Three empty classes in the dao package; only CustomerDAO ends in DAO.
 */
package com.app.dao;
public class OrderHelper {
}
class CustomerDAO {
}
class Mapper {
}
