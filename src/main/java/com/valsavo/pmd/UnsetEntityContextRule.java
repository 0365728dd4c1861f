/*
 * Reports connection or data source names used in setEntityContext that are not set to null in
 * unsetEntityContext, working on one class or interface body at a time. From each method named
 * setEntityContext, ignoring case, it collects names exactly equal to one of a fixed list such as
 * "con" or "ds". From each unsetEntityContext method it collects every name in a statement
 * expression that contains a null literal. The last loop compares the two lists by image and
 * reports each collected set name that has no match. Method declarations are found at any depth,
 * so methods of nested classes are pooled with the body's own.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBody;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTNullLiteral;
import net.sourceforge.pmd.ast.ASTStatementExpression;

public class UnsetEntityContextRule extends AbstractJavaRule{

	public Object visit(ASTClassOrInterfaceBody node, Object data){
		
		List setsesscontext = new ArrayList();
		List unsetsesscontext = new ArrayList();
		ASTName name = null;		

		List setvars = new ArrayList();
		List unsetvars = new ArrayList();
		List mdecls = new ArrayList();
		List stmtexprs = new ArrayList();		
	
		mdecls = node.findChildrenOfType(ASTMethodDeclaration.class);
		if(mdecls != null && mdecls.size() > 0){
			for(Iterator it3=mdecls.iterator();it3.hasNext();){
				ASTMethodDeclaration mdecl = (ASTMethodDeclaration)it3.next();
				if(mdecl != null && mdecl.getMethodName() != null){
					if(mdecl.getMethodName().equalsIgnoreCase("setEntityContext")){
						setsesscontext=mdecl.findChildrenOfType(ASTName.class);
						if(setsesscontext != null && setsesscontext.size() > 0){
							for(Iterator it=setsesscontext.iterator();it.hasNext();){
								name=(ASTName)it.next();
								if(name != null && name.getImage() != null){

									// Names must match whole and exactly, so a qualified name such
									// as "ds.getConnection" is not collected even though it begins
									// with "ds".
									if(name.getImage().equals("con") || 
											name.getImage().equals("connection") || 
											name.getImage().equals("conn") || 
											name.getImage().equals("CON") || 
											name.getImage().equals("CONN") || 
											name.getImage().equals("ds") || 
											name.getImage().equals("datasource") || 
											name.getImage().equals("DS") || 
											name.getImage().equals("DATASOURCE")){
										setvars.add(name);

									}
								}
							}
						}
					}

					if(mdecl.getMethodName().equalsIgnoreCase("unsetEntityContext")){
						if(mdecl.containsChildOfType(ASTStatementExpression.class)){
							stmtexprs = mdecl.findChildrenOfType(ASTStatementExpression.class);
							if(stmtexprs != null && stmtexprs.size() > 0){
								for(Iterator it8 = stmtexprs.iterator();it8.hasNext();){
									ASTStatementExpression expr = (ASTStatementExpression)it8.next();
									// Any null literal inside the statement qualifies it, as in
									// con = null;. Every name in that statement is then collected,
									// not only the one assigned.
									if(expr != null && expr.containsChildOfType(ASTNullLiteral.class)){
										unsetsesscontext=expr.findChildrenOfType(ASTName.class);
										if(unsetsesscontext != null && unsetsesscontext.size() > 0){
											for(Iterator it=unsetsesscontext.iterator();it.hasNext();){
												ASTName name1=(ASTName)it.next();
												if(name1 != null){
													unsetvars.add(name1);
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
		
		// For example, con = ds.getConnection(); in setEntityContext and con = null; in
		// unsetEntityContext give matching images "con", so nothing is reported.
		if (setvars != null && setvars.size() > 0){
			for(Iterator it5 = setvars.iterator();it5.hasNext();){
				ASTName sstr = (ASTName)it5.next();
				if (unsetvars != null && unsetvars.size() > 0){
					// a resource set in setEntityContext must be nulled in unsetEntityContext
					boolean unset = false;
					for(Iterator it6 = unsetvars.iterator();it6.hasNext();){
						ASTName unstr = (ASTName)it6.next();
						if(sstr.getImage().equals(unstr.getImage())){
							unset = true;
						}
					}
					if(!unset){
						// Each collected occurrence is reported separately, so a name used twice
						// in setEntityContext yields two violations.
						this.addViolation(data, sstr);
					}
				}else if(unsetvars.isEmpty()){
					this.addViolation(data, sstr);
				}
			}
		}
		
		return super.visit(node, data);
	}
}
