/*
 * Reports methods with a boolean result whose name does not contain is. Each class or interface
 * body declaration is visited, and its own method is traced down through result type, type and
 * primitive type. When the primitive is boolean, the method's declarator is checked and the
 * violation is placed on it.
 */
package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBodyDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclarator;
import net.sourceforge.pmd.ast.ASTPrimitiveType;
import net.sourceforge.pmd.ast.ASTResultType;
import net.sourceforge.pmd.ast.ASTType;

public class BooleanMethodsRule extends AbstractJavaRule {
@Override
	public Object visit(ASTClassOrInterfaceBodyDeclaration node, Object data) {
		List methDecList = null;
		List resTypeList = null;
		ASTResultType resType = null;
		ASTMethodDeclaration methDecl = null;
		ASTType astType = null;
		List astTypeList = null;
		ASTPrimitiveType primitiveType = null;
		List primitiveTypeList = null;
		ASTMethodDeclarator methodDeclarator = null;
		List methodDeclaratorList = null;

			// Descendant searches also reach methods of nested and anonymous classes, which are
			// left to their own body declarations: only the declaration's own method, result type
			// and declarator are checked.
			methDecList = node.findChildrenOfType(ASTMethodDeclaration.class);
			if (methDecList != null && methDecList.size() > 0) {
				for (Iterator it = methDecList.iterator(); it.hasNext();) {
					methDecl = (ASTMethodDeclaration) it.next();
					if (methDecl != null && methDecl.jjtGetParent() == node) {
						resTypeList = methDecl
								.findChildrenOfType(ASTResultType.class);
						
						if (resTypeList != null && resTypeList.size() > 0) {
							for (Iterator it1 = resTypeList.iterator(); it1
									.hasNext();) {
								resType = (ASTResultType) it1.next();
								if (resType != null && resType.jjtGetParent() == methDecl) {
									astTypeList = resType
											.findChildrenOfType(ASTType.class);
									// A void result has no type node, so such methods are skipped
									// here.
									if (astTypeList != null && astTypeList.size() > 0) {
										for (Iterator it2 = astTypeList
												.iterator(); it2.hasNext();) {
											astType = (ASTType) it2.next();
											if (astType != null) {
												primitiveTypeList = astType
														.findChildrenOfType(ASTPrimitiveType.class);
												// Only primitive types are found, so a method
												// returning the Boolean wrapper is never checked.
												if (primitiveTypeList != null
														&& primitiveTypeList
																.size() > 0) {
													for (Iterator it3 = primitiveTypeList
															.iterator(); it3.hasNext();) {
														primitiveType = (ASTPrimitiveType) it3
																.next();
														if (primitiveType != null) {
															if (primitiveType
																	.isBoolean()) {
																// The declarator carries the method name as its
																// image; the parent check below keeps out
																// declarators of methods in anonymous classes inside
																// the body.
																methodDeclaratorList = methDecl
																		.findChildrenOfType(ASTMethodDeclarator.class);
																if (methodDeclaratorList != null
																		&& methodDeclaratorList
																				.size() > 0) {
																	for (Iterator it4 = methodDeclaratorList
																			.iterator(); it4
																			.hasNext();) {
																		methodDeclarator = (ASTMethodDeclarator) it4
																				.next();
																		if (methodDeclarator != null && methodDeclarator.jjtGetParent() == methDecl) {
																			
																			// The test looks for the substring anywhere in the
																			// name: isValid and exists pass, while hasNext and
																			// canRead are reported.
																			if(methodDeclarator.getImage()!=null && !methodDeclarator
																					.getImage()
																					.contains("is")) {
																			addViolation(
																					data,
																					methodDeclarator);
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		// The base visitor goes on into the body, so methods of nested classes are checked at
		// their own body declaration.
		return super.visit(node, data);
	}
}
